package com.galvizo.procedures;

import com.galvizo.block.entity.PressMachineBlockEntity;

import net.minecraft.world.level.LevelAccessor;

/** Readout of the press's diamond lane: how many items wait in input slot 0. */
public class PressDiaProcedure {
	public static String execute(LevelAccessor world, double x, double y, double z) {
		return String.valueOf(PressMachineBlockEntity.inputCount(world, x, y, z, 0));
	}
}
