/*
 * Horizontal-facing generator block with three state properties; its block entity is a
 * ThermalGeneratorBlockEntity, but per-tick work goes to ThermalGeneratorProcedure with only the
 * position and state. Placement sets FACING, rotation and mirroring change only FACING, and the
 * LIT flag feeds the state function given to m_60953_ in the constructor.
 */
package com.galvizo.block;

import com.galvizo.block.entity.ThermalGeneratorBlockEntity;
import com.galvizo.procedures.ThermalGeneratorProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Facing, lit and upgraded generator block; the server ticker runs ThermalGeneratorProcedure.
 */
public class ThermalGeneratorBlock extends GeneratorMachineBlock {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
	public static final BooleanProperty UPGRADED = BooleanProperty.m_61465_("upgraded");

	public ThermalGeneratorBlock() {
		// The function passed to m_60953_ gives 13 for a state with LIT true and 0 otherwise, so
		// its value depends on LIT alone.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(5f, 6f).m_60953_(s -> s.m_61143_(LIT) ? 13 : 0));
		// Default state is FACING north with LIT and UPGRADED false; a newly placed block keeps
		// both flags false because placement starts from this default and changes only FACING.
		m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, false).m_61124_(UPGRADED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING, LIT, UPGRADED);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Only FACING is rewritten, so LIT and UPGRADED survive a rotation.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new ThermalGeneratorBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		// The block entity argument is not used; the procedure receives the x, y and z coordinates
		// separately, plus the state.
		ThermalGeneratorProcedure.execute(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
	}
}
