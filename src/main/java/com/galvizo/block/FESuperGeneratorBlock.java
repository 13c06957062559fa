/*
 * Generator block whose server tick runs FESuperGenProcedure by coordinates. The block exposes a
 * five-valued state property and emits a redstone signal read from the block entity's data.
 */
package com.galvizo.block;

import com.galvizo.block.entity.FESuperGeneratorBlockEntity;
import com.galvizo.procedures.FESuperGenProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Its "blockstate" value (0-4) follows the mode set by FESuperGenProcedure, which the server
 * ticker runs; it gives the redstone signal held in the block entity's persistent "red".
 */
public class FESuperGeneratorBlock extends GeneratorMachineBlock {
	public static final IntegerProperty BLOCKSTATE = IntegerProperty.m_61631_("blockstate", 0, 4);

	public FESuperGeneratorBlock() {
		super();
		// New blocks start at value 0.
		m_49959_(this.f_49792_.m_61090_().m_61124_(BLOCKSTATE, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(BLOCKSTATE);
	}

	@Override
	public boolean m_7899_(BlockState state) {
		return true;
	}

	@Override
	public int m_6378_(BlockState state, BlockGetter world, BlockPos pos, Direction direction) {
		BlockEntity be = world.m_7702_(pos);
		return be == null ? 0 : (int) be.getPersistentData().m_128459_("red");
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new FESuperGeneratorBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		FESuperGenProcedure.execute(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}
}
