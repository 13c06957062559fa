/*
 * Incubator machine block with a hatching flag and a horizontal facing in its state. Its server
 * tick runs IncProcProcedure with coordinates and the current state.
 */
package com.galvizo.block;

import com.galvizo.block.entity.IncubatorBlockEntity;
import com.galvizo.procedures.IncProcProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * "blockstate" is 1 while IncProcProcedure is hatching; chickens come out on the "facing" side.
 */
public class IncubatorBlock extends GeneratorMachineBlock {
	/**
	 * The value is 0 when idle and 1 while hatching.
	 */
	public static final IntegerProperty BLOCKSTATE = IntegerProperty.m_61631_("blockstate", 0, 1);
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	/**
	 * Default machine properties come from the implicit super(). The block starts idle and facing
	 * north.
	 */
	public IncubatorBlock() {
		m_49959_(this.f_49792_.m_61090_().m_61124_(BLOCKSTATE, 0).m_61124_(FACING, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(BLOCKSTATE, FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Faces opposite the placer's look direction, so chickens come out towards the player
		// side.
		return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Rotation turns the facing with the block, e.g. CLOCKWISE_90 maps north to east.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new IncubatorBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		// The type check only gates the call. The procedure gets coordinates and the state
		// captured at the start of this tick, not the block entity.
		if (blockEntity instanceof IncubatorBlockEntity)
			IncProcProcedure.execute(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
	}
}
