/*
 * Buffers FE in a private storage and moves it into the item in slot 0 during serverTick. Outside
 * code can only fill the buffer through the energy capability; serverTick then offers at most
 * CHARGE_RATE per call to the item's own energy capability and subtracts what the item accepts.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.CharIntMenu;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Takes FE in through its energy capability (nothing can pull it out) and each tick passes up to
 * CHARGE_RATE of it into the energy capability of the item in slot 0.
 */
public class ChargingStationBlockEntity extends MachineBlockEntity {
	public static final int CAPACITY = 100_000;
	public static final int CHARGE_RATE = 1_000;

	private final StationEnergy energy = new StationEnergy();
	private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.of(() -> energy);

	/**
	 * Built with receive limit CAPACITY, extract limit 0 and no starting energy, so a single
	 * transfer can fill it from empty but nothing can take FE out through it.
	 */
	private class StationEnergy extends EnergyStorage {
		StationEnergy() {
			super(CAPACITY, CAPACITY, 0, 0);
		}

		@Override
		public int receiveEnergy(int maxReceive, boolean simulate) {
			int received = super.receiveEnergy(maxReceive, simulate);
			// Simulated or empty transfers leave the entity unmarked.
			if (received > 0 && !simulate)
				m_6596_();
			return received;
		}

		void set(int value) {
			// Clamps to 0..capacity: set(-5) stores 0 and set(150,000) stores 100,000.
			this.energy = Math.max(0, Math.min(this.capacity, value));
		}
	}

	public ChargingStationBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.CHARGING_STATION.get(), position, state, 1);
	}

	@Nullable
	public static IEnergyStorage energyOf(ItemStack stack) {
		return stack.getCapability(ForgeCapabilities.ENERGY).orElse(null);
	}

	public void serverTick() {
		IEnergyStorage battery = energyOf(stacks.get(0));
		int stored = energy.getEnergyStored();
		// Stops when slot 0 has no energy capability, when the item refuses energy, or when the
		// buffer is empty.
		if (battery == null || !battery.canReceive() || stored <= 0)
			return;
		// The item may take less than it is offered: with 600 stored the offer is 600, and if the
		// item takes 250 the buffer drops to 350.
		int given = battery.receiveEnergy(Math.min(CHARGE_RATE, stored), false);
		if (given > 0) {
			energy.set(stored - given);
			m_6596_();
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
		}
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// The loaded value goes through set, so an out-of-range number is clamped and a missing
		// key gives 0.
		energy.set(compound.m_128451_("Energy"));
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		compound.m_128405_("Energy", energy.getEnergyStored());
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("charging_station");
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Charging Station");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new CharIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		// Only slot 0 accepts items, and only items with an energy capability.
		return index == 0 && energyOf(stack) != null;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		// Extraction is allowed for any slot and side.
		return true;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// The energy handler is offered only while f_58859_ is false, and m_7651_ invalidates it.
		if (!this.f_58859_ && capability == ForgeCapabilities.ENERGY)
			return energyOptional.cast();
		return super.getCapability(capability, facing);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		energyOptional.invalidate();
	}
}
