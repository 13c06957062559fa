// Stand-in for Minecraft's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity (not the game): a container block entity over an item list, with a loot table id kept in NBT.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
	@Nullable
	protected ResourceLocation f_59605_;
	protected long f_59606_;

	protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	protected boolean m_59631_(CompoundTag tag) {
		if (tag.m_128441_("LootTable")) {
			this.f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
			this.f_59606_ = tag.m_128454_("LootTableSeed");
			return true;
		}
		return false;
	}

	protected boolean m_59634_(CompoundTag tag) {
		if (this.f_59605_ == null) return false;
		tag.m_128359_("LootTable", this.f_59605_.toString());
		if (this.f_59606_ != 0L) tag.m_128356_("LootTableSeed", this.f_59606_);
		return true;
	}

	/**
	 * Only forgets the id; the game first fills the container from that loot table on a server.
	 */
	public void m_59640_(@Nullable Player player) {
		this.f_59605_ = null;
	}

	protected abstract NonNullList<ItemStack> m_7086_();

	protected abstract void m_6520_(NonNullList<ItemStack> items);

	@Override
	public boolean m_7983_() {
		this.m_59640_(null);
		for (ItemStack s : this.m_7086_()) if (!s.m_41619_()) return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		this.m_59640_(null);
		return this.m_7086_().get(slot);
	}

	@Override
	public ItemStack m_7407_(int slot, int count) {
		this.m_59640_(null);
		ItemStack s = ContainerHelper.m_18969_(this.m_7086_(), slot, count);
		if (!s.m_41619_()) this.m_6596_();
		return s;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		this.m_59640_(null);
		this.m_7086_().set(slot, stack);
		if (stack.m_41613_() > this.m_6893_()) stack.m_41764_(this.m_6893_());
		this.m_6596_();
	}

	@Override
	public boolean m_6542_(Player player) {
		if (this.f_58857_ == null || this.f_58857_.m_7702_(this.f_58858_) != this) return false;
		return player.m_20275_(this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 0.5, this.f_58858_.m_123343_() + 0.5) <= 64.0;
	}

	@Nullable
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		// Skips the canOpen check that the game makes first, which returns null when it fails.
		this.m_59640_(player);
		return this.m_6555_(id, inventory);
	}
}
