/*
 * Builds a status line such as "25% 1000mB" from the block entity's stored progress and the amount
 * in tank 0 of its fluid handler. With no block entity the text is "0% 0mB". Without a fluid
 * handler, the volume part stays 0mB.
 */
package com.galvizo.procedures;

import com.galvizo.block.GeneratorBiotoplivaBlock;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * Text of the generator_biotopliva screen: progress of the item in work and the rawbio in the tank.
 */
public class BioProgProcedure {
	public static String execute(LevelAccessor world, double x, double y, double z) {
		AtomicInteger amount = new AtomicInteger(0);
		BlockEntity be = world.m_7702_(BlockPos.m_274561_(x, y, z));
		if (be == null)
			return "0% 0mB";
		be.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(tank -> amount.set(tank.getFluidInTank(0).getAmount()));
		// Progress is scaled against GeneratorBiotoplivaBlock.TIME and truncated: prog 50 with
		// TIME 200 gives 25%.
		int percent = (int) (be.getPersistentData().m_128459_("prog") * 100 / GeneratorBiotoplivaBlock.TIME);
		return percent + "% " + amount.get() + "mB";
	}
}
