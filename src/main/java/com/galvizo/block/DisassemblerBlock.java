/*
 * Machine block that forwards each server tick to DisassemblerBlockEntity's static tick.
 */
package com.galvizo.block;

import com.galvizo.block.entity.DisassemblerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DisassemblerBlock extends GeneratorMachineBlock {
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new DisassemblerBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (blockEntity instanceof DisassemblerBlockEntity dis)
			DisassemblerBlockEntity.tick(level, pos, state, dis);
	}
}
