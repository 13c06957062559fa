/*
 * Diamond rawbio tank that keeps a self-scheduled tick running, calling a procedure to move fluid.
 */
package com.galvizo.block;

import com.galvizo.block.entity.BioTankDiamondBlockEntity;
import com.galvizo.procedures.BTPdiaProcedure;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Schedules its own tick, as TrubaBlock does: every TICK_DELAY ticks BTPdiaProcedure moves rawbio.
 */
public class BioTankDiamondBlock extends BioTankBlock {
	/**
	 * Ticks between successive runs of the procedure.
	 */
	private static final int TICK_DELAY = 10;

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BioTankDiamondBlockEntity(pos, state);
	}

	@Override
	public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.m_6807_(blockstate, world, pos, oldState, moving);
		// Placement schedules the first tick. Without it the chain in the tick method would never
		// start.
		world.m_186460_(pos, this, TICK_DELAY);
	}

	@Override
	public void m_213897_(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.m_213897_(blockstate, world, pos, random);
		BTPdiaProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		// Rescheduling after every run keeps the cycle going, one run per TICK_DELAY ticks.
		world.m_186460_(pos, this, TICK_DELAY);
	}
}
