/*
 * Mirrors the on check only when a block entity exists; with none, this check and the on check
 * both return false.
 */
package com.galvizo.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

/** True while the press is off. */
public class PressVYKLProcedure {
	public static boolean execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.m_7702_(BlockPos.m_274561_(x, y, z));
		// Any stored status other than exactly 1, such as 0 or 2, counts as off.
		return be != null && be.getPersistentData().m_128459_("status") != 1;
	}
}
