// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (not the game): item, count and tag (with damage and enchantments); Forge capabilities.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public final class ItemStack extends CapabilityProvider<ItemStack> {
	public static final ItemStack f_41583_ = new ItemStack((Item) null, 0, null);
	@Nullable
	private final Item item;
	private int count;
	@Nullable
	private CompoundTag tag;
	@Nullable
	private final CompoundTag capNBT;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this(item, count, null);
	}

	public ItemStack(@Nullable ItemLike item, int count, @Nullable CompoundTag capNBT) {
		super(ItemStack.class);
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
		this.capNBT = capNBT;
		if (this.item != null)
			gatherCapabilities(this.item.initCapabilities(this, capNBT));
	}

	private ItemStack(CompoundTag saved) {
		super(ItemStack.class);
		this.capNBT = saved.m_128425_("ForgeCaps", Tag.TAG_COMPOUND) ? saved.m_128469_("ForgeCaps") : null;
		this.item = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(saved.m_128461_("id")));
		this.count = saved.m_128445_("Count");
		if (saved.m_128425_("tag", Tag.TAG_COMPOUND))
			this.tag = saved.m_128469_("tag").m_6426_();
		if (this.item != null)
			gatherCapabilities(this.item.initCapabilities(this, capNBT));
	}

	public static ItemStack m_41712_(CompoundTag saved) {
		try {
			return new ItemStack(saved);
		} catch (RuntimeException e) {
			return f_41583_;
		}
	}

	public boolean m_41619_() {
		return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
	}

	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public boolean m_204117_(TagKey<Item> tagKey) {
		return !m_41619_() && tagKey.contains(m_41720_());
	}

	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public void m_41764_(int n) {
		count = n;
	}

	public void m_41769_(int n) {
		m_41764_(count + n);
	}

	public void m_41774_(int n) {
		m_41769_(-n);
	}

	public ItemStack m_41620_(int n) {
		int taken = Math.min(n, m_41613_());
		ItemStack out = m_255036_(taken);
		m_41774_(taken);
		return out;
	}

	// Forge: what stays in the slot once this item is used up, such as the bucket of a lava bucket.
	public ItemStack getCraftingRemainingItem() {
		return m_41619_() || item.craftingRemainingItem == null ? f_41583_ : new ItemStack(item.craftingRemainingItem);
	}

	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		// Forge copies the capabilities' current serialized state; this stub reuses the tag the
		// stack was built with, so later capability changes are lost here and on save.
		ItemStack copy = new ItemStack(m_41720_(), count, capNBT == null ? null : capNBT.m_6426_());
		if (tag != null)
			copy.tag = tag.m_6426_();
		return copy;
	}

	public ItemStack m_255036_(int n) {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = m_41777_();
		copy.m_41764_(n);
		return copy;
	}

	public int m_41741_() {
		return m_41720_().m_41459_();
	}

	public boolean m_41753_() {
		return m_41741_() > 1 && (!m_41763_() || !m_41768_());
	}

	public int m_41776_() {
		return m_41720_().getMaxDamage(this);
	}

	public boolean m_41763_() {
		return !m_41619_() && m_41720_().isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable"));
	}

	public boolean m_41768_() {
		return m_41763_() && m_41773_() > 0;
	}

	public int m_41773_() {
		return tag == null ? 0 : tag.m_128451_("Damage");
	}

	public void m_41721_(int damage) {
		m_41784_().m_128405_("Damage", Math.max(0, damage));
	}

	public boolean m_220157_(int amount, RandomSource random, @Nullable ServerPlayer player) {
		if (!m_41763_())
			return false;
		if (amount > 0) {
			int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, this);
			int saved = 0;
			// Unlike the game, armour gets no separate chance to take the point, and no durability
			// advancement fires; Unbreaking III skips 3 points in 4.
			for (int i = 0; unbreaking > 0 && i < amount; i++)
				if (random.m_188503_(unbreaking + 1) > 0)
					saved++;
			amount -= saved;
			if (amount <= 0)
				return false;
		}
		int damage = m_41773_() + amount;
		m_41721_(damage);
		return damage >= m_41776_();
	}

	public float m_41691_(BlockState state) {
		return m_41720_().m_8102_(this, state);
	}

	// Read like the game's Multimap: an attribute with no modifier gives an empty collection, not null.
	public Map<Attribute, Collection<AttributeModifier>> m_41638_(EquipmentSlot slot) {
		return new HashMap<>(m_41720_().getAttributeModifiers(slot, this)) {
			@Override
			public Collection<AttributeModifier> get(Object key) {
				return getOrDefault(key, List.of());
			}
		};
	}

	public boolean m_41782_() {
		return !m_41619_() && tag != null && !tag.m_128456_();
	}

	@Nullable
	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public void m_41751_(@Nullable CompoundTag t) {
		tag = t;
	}

	public CompoundTag m_41739_(CompoundTag out) {
		ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(m_41720_());
		out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
		out.m_128344_("Count", (byte) count);
		if (tag != null)
			out.m_128365_("tag", tag.m_6426_());
		if (capNBT != null && !capNBT.m_128456_())
			out.m_128365_("ForgeCaps", capNBT.m_6426_());
		return out;
	}

	public void m_41663_(Enchantment enchantment, int level) {
		m_41784_();
		if (!tag.m_128425_("Enchantments", Tag.TAG_LIST))
			tag.m_128365_("Enchantments", new ListTag());
		ListTag list = tag.m_128437_("Enchantments", Tag.TAG_COMPOUND);
		CompoundTag e = new CompoundTag();
		e.m_128359_("id", String.valueOf(BuiltInRegistries.ENCHANTMENT.m_7981_(enchantment)));
		e.m_128376_("lvl", (short) level);
		list.add(e);
	}

	public ListTag m_41785_() {
		return tag != null ? tag.m_128437_("Enchantments", Tag.TAG_COMPOUND) : new ListTag();
	}

	public Component m_41786_() {
		CompoundTag display = tag == null ? null : tag.m_128469_("display");
		if (display != null && display.m_128425_("Name", Tag.TAG_STRING))
			return Component.m_237113_(display.m_128461_("Name"));
		return m_41720_().m_7626_(this);
	}

	public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(m_41786_());
		// The game's tooltip also lists enchantments, attribute modifiers and, when advanced,
		// durability and item id.
		m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
		return lines;
	}

	public static boolean m_150942_(ItemStack a, ItemStack b) {
		// Forge also requires compatible capabilities; this stub compares only item and tag.
		return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
	}

	public static boolean m_41728_(ItemStack a, ItemStack b) {
		if (a.m_41619_() && b.m_41619_())
			return true;
		return !a.m_41619_() && !b.m_41619_() && a.m_41613_() == b.m_41613_() && m_150942_(a, b);
	}

	// Forge
	public int getBurnTime(@Nullable net.minecraft.world.item.crafting.RecipeType<?> type) {
		// Forge falls back to the vanilla fuel table when the item answers -1; this stub returns
		// -1 as it is.
		return m_41720_().getBurnTime(this, type);
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
