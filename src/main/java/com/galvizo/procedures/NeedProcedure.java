package com.galvizo.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.LevelAccessor;

public class NeedProcedure {
	/**
	 * How many of the 64 needed items slot 1 of the generator holds, e.g. "Need: 12/64".
	 */
	public static String execute(LevelAccessor world, double x, double y, double z) {
		int count = 0;
		if (world.m_7702_(BlockPos.m_274561_(x, y, z)) instanceof Container container)
			count = container.m_8020_(1).m_41613_();
		return "Need: " + count + "/64";
	}
}
