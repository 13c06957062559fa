/*
 * Pushes the fluid held by the block at the given position into each of its six neighbours that is
 * a biofuel cistern. For each cistern it first simulates draining everything to learn what is
 * available, then fills the cistern for real, and then drains only the amount that was accepted.
 * As a result, no fluid is lost when a cistern is full or only partly free.
 */
package com.galvizo.procedures;

import com.galvizo.init.GenetatorsOresModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * First step of BTPdiaProcedure: the diamond tank hands its rawbio on to every neighbouring
 * biofuel_cistern, as much as each can take.
 */
public class BTTdiaProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z) {
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		BlockEntity be = world.m_7702_(pos);
		if (be == null)
			return;
		IFluidHandler tank = be.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null);
		if (tank == null)
			return;
		for (Direction dir : Direction.values()) {
			BlockPos npos = pos.m_121945_(dir);
			if (world.m_8055_(npos).m_60734_() != GenetatorsOresModBlocks.BIOFUEL_CISTERN.get())
				continue;
			BlockEntity other = world.m_7702_(npos);
			// The cistern's handler is asked for on the face that points back at the tank.
			IFluidHandler cistern = other == null ? null : other.getCapability(ForgeCapabilities.FLUID_HANDLER, dir.m_122424_()).orElse(null);
			if (cistern == null)
				continue;
			FluidStack avail = tank.drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE);
			// Once the tank is empty, the remaining directions are skipped.
			if (avail.isEmpty())
				return;
			int accepted = cistern.fill(avail, IFluidHandler.FluidAction.EXECUTE);
			// Draining only what was accepted: with 1000 mB available and 300 mB of room, 300 mB
			// leaves the tank and 700 mB stays for the next neighbour.
			if (accepted > 0)
				tank.drain(accepted, IFluidHandler.FluidAction.EXECUTE);
		}
	}
}
