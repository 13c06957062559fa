/*
 * Reports the press as on only when a block entity exists and its persistent "status" is exactly
 * 1.
 */
package com.galvizo.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

/** True while the press is on (persistent "status" 1). */
public class PressVKLProcedure {
	public static boolean execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.m_7702_(BlockPos.m_274561_(x, y, z));
		// A missing block entity reads as off; 0, 2 or 0.5 also read as off.
		return be != null && be.getPersistentData().m_128459_("status") == 1;
	}
}
