/*
 * Builds volume text such as "500mB" from the amount in tank 0 of the block entity's fluid
 * handler. The AtomicInteger lets the lambda set the result. A missing block entity or handler
 * gives "0mB".
 */
package com.galvizo.procedures;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * Fill text of the cistern's screen: the rawbio it holds.
 */
public class CisGUIProcedure {
	public static String execute(LevelAccessor world, double x, double y, double z) {
		AtomicInteger amount = new AtomicInteger(0);
		BlockEntity be = world.m_7702_(BlockPos.m_274561_(x, y, z));
		if (be != null)
			be.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(tank -> amount.set(tank.getFluidInTank(0).getAmount()));
		return amount.get() + "mB";
	}
}
