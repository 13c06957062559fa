/*
 * Turns the generator's persistent "prog" value into a percentage label for display.
 */
package com.galvizo.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ProgressProcedure {
	/**
	 * The generator's persistent "prog" (0 to 100) as a percentage.
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.m_7702_(BlockPos.m_274561_(x, y, z));
		// The cast truncates toward zero, so a stored 42.9 shows "42%"; with no block entity the
		// label is "0%".
		return (be == null ? 0 : (int) be.getPersistentData().m_128459_("prog")) + "%";
	}
}
