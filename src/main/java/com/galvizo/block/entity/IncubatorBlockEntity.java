/*
 * Holds the incubator's 20 item slots and an energy buffer that other blocks reach through the
 * Forge energy capability. The buffer marks the block changed whenever energy actually moves. It
 * is saved and loaded as one int under "Energy". It is exposed only after onLoad creates the lazy
 * handle, and until invalidateCaps retires it. Automated insertion is limited by slot index, and
 * automation can extract only from the output slot.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.IncIntMenu;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Incubator: slot 0 unused, eggs in 1-16, a lamp in 17, a battery in 18, output (bone meal) in 19,
 * and an FE buffer. IncProcProcedure runs it from the block's ticker.
 */
public class IncubatorBlockEntity extends MachineBlockEntity {
	public static final int ENERGY_CAPACITY = 100000;

	/**
	 * Capacity 100000, at most 10000 accepted per call, up to the full capacity extracted per
	 * call, starting empty; a source offering 25000 moves only 10000.
	 */
	private final EnergyStorage energyStorage = new EnergyStorage(ENERGY_CAPACITY, 10000, ENERGY_CAPACITY, 0) {
		@Override
		public int receiveEnergy(int maxReceive, boolean simulate) {
			int received = super.receiveEnergy(maxReceive, simulate);
			// Simulated or zero-amount transfers leave the block unmarked, so only real changes
			// reach the save.
			if (received > 0 && !simulate)
				m_6596_();
			return received;
		}

		@Override
		public int extractEnergy(int maxExtract, boolean simulate) {
			int extracted = super.extractEnergy(maxExtract, simulate);
			if (extracted > 0 && !simulate)
				m_6596_();
			return extracted;
		}
	};
	/**
	 * Stays empty until onLoad, so energy queries before loading get an empty optional.
	 */
	private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.empty();

	public IncubatorBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.INCUBATOR.get(), position, state, 20);
	}

	public IEnergyStorage getEnergyStorage() {
		return energyStorage;
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// deserializeNBT takes a tag, so the saved int is wrapped in an IntTag first.
		energyStorage.deserializeNBT(IntTag.m_128679_(compound.m_128451_("Energy")));
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		compound.m_128405_("Energy", energyStorage.getEnergyStored());
	}

	@Override
	public void onLoad() {
		super.onLoad();
		energyOptional = LazyOptional.of(() -> energyStorage);
	}

	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		// Tells holders of the old optional to drop it; a later onLoad builds a fresh one.
		energyOptional.invalidate();
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("incubator");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new IncIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Incubator");
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		Item item = stack.m_41720_();
		// Slots 1-16 take only one vanilla item, 17 the four lamps, 18 any stack with an energy
		// capability; 0 and 19 take nothing, so automation can't fill the unused slot or the
		// output.
		if (index >= 1 && index <= 16)
			return item == Items.f_42521_;
		if (index == 17)
			return item == GenetatorsOresModItems.LAMP.get() || item == GenetatorsOresModItems.GOLD_LAMP.get()
					|| item == GenetatorsOresModItems.EM_LAMP.get() || item == GenetatorsOresModItems.DIA_LAMP.get();
		if (index == 18)
			return stack.getCapability(ForgeCapabilities.ENERGY).isPresent();
		return false;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return index == 19;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// Energy is answered the same on every side; item handlers and all other capabilities go
		// to the parent.
		if (!this.f_58859_ && capability == ForgeCapabilities.ENERGY)
			return energyOptional.cast();
		return super.getCapability(capability, facing);
	}
}
