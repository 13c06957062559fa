package com.galvizo.procedures;

import com.galvizo.block.entity.PressMachineBlockEntity;

import net.minecraft.world.level.LevelAccessor;

/** Readout of the press's emerald lane: how many items wait in input slot 2. */
public class PressEmProcedure {
	public static String execute(LevelAccessor world, double x, double y, double z) {
		return String.valueOf(PressMachineBlockEntity.inputCount(world, x, y, z, 2));
	}
}
