// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (not the game): health, hurt, death with drops and experience, equipment by slot.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	protected boolean f_20890_;
	public int f_20919_;
	@Nullable
	protected Player f_20888_;
	protected int f_20889_;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.health = m_21233_();
	}

	/**
	 * Fixed at 20 here; Minecraft reads the max-health attribute.
	 */
	public float m_21233_() {
		return 20.0F;
	}

	public float m_21223_() {
		return health;
	}

	public void m_21153_(float h) {
		health = Math.max(0.0F, Math.min(h, m_21233_()));
	}

	public boolean m_21224_() {
		return m_21223_() <= 0.0F;
	}

	@Override
	public boolean m_6084_() {
		return !m_213877_() && m_21223_() > 0.0F;
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * No armour, Forge hurt events or invulnerability window here, so two hits in one tick both
	 * land in full; Minecraft ignores a weaker hit during the invulnerable ticks.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_9236_().f_46443_ || m_21224_() || amount <= 0.0F)
			return false;
		if (source.m_7639_() instanceof Player p) {
			f_20888_ = p;
			f_20889_ = 100;
		}
		m_21153_(m_21223_() - amount);
		if (m_21224_())
			m_6667_(source);
		return true;
	}

	public void m_6667_(DamageSource source) {
		if (m_213877_() || f_20890_)
			return;
		f_20890_ = true;
		if (m_9236_() instanceof ServerLevel)
			m_6668_(source);
	}

	// Drops the kind's loot through Forge's LivingDropsEvent.
	protected void m_6668_(DamageSource source) {
		// Looting is always 0 here; Minecraft takes it from Forge's hook on the killing source.
		List<ItemEntity> drops = new ArrayList<>();
		for (ItemStack s : m_6095_().loot(f_19796_, 0))
			if (!s.m_41619_())
				drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), s));
		LivingDropsEvent event = new LivingDropsEvent(this, source, drops, 0, f_20889_ > 0);
		if (!MinecraftForge.EVENT_BUS.post(event))
			for (ItemEntity e : event.getDrops())
				m_9236_().m_7967_(e);
	}

	public int m_213860_() {
		return 0;
	}

	protected void m_6153_() {
		if (++f_20919_ >= 20 && !m_213877_()) {
			if (m_9236_() instanceof ServerLevel sl && f_20888_ != null)
				ExperienceOrb.m_147082_(sl, m_20182_(), m_213860_());
			m_142687_(RemovalReason.KILLED);
		}
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (f_20889_ > 0)
			f_20889_--;
		if (m_21224_())
			m_6153_();
	}

	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack m_21120_(InteractionHand hand) {
		return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack m_21205_() {
		return m_6844_(EquipmentSlot.MAINHAND);
	}

	public ItemStack m_21206_() {
		return m_6844_(EquipmentSlot.OFFHAND);
	}
}
