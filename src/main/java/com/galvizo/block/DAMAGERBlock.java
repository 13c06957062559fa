/*
 * Machine block that forwards each server tick to DAMAGERBlockEntity's static tick.
 */
package com.galvizo.block;

import com.galvizo.block.entity.DAMAGERBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DAMAGERBlock extends GeneratorMachineBlock {
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new DAMAGERBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (blockEntity instanceof DAMAGERBlockEntity damager)
			DAMAGERBlockEntity.tick(level, pos, state, damager);
	}
}
