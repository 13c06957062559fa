/*
 * Turns the energy of the item in slot 0 of a charging station into screen text, using
 * ChargingStationBlockEntity.energyOf to reach its storage. Any other block entity gives "0%".
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.ChargingStationBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.energy.IEnergyStorage;

public class ChargeProgProcedure {
	/**
	 * Charge of the item in the station's slot as a percentage, "0%" without one.
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.m_7702_(BlockPos.m_274561_(x, y, z));
		if (be instanceof ChargingStationBlockEntity station) {
			IEnergyStorage battery = ChargingStationBlockEntity.energyOf(station.m_8020_(0));
			// A zero capacity is excluded to avoid dividing by zero. Widening to long keeps stored
			// energy times 100 from overflowing an int, and the result is truncated, so 750 of
			// 1000 gives 75%.
			if (battery != null && battery.getMaxEnergyStored() > 0)
				return (int) ((long) battery.getEnergyStored() * 100 / battery.getMaxEnergyStored()) + "%";
		}
		return "0%";
	}
}
