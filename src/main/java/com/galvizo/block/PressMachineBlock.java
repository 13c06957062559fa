/*
 * Machine block on GeneratorMachineBlock paired with PressMachineBlockEntity: it creates that
 * entity for its position and, in serverTick, passes it to the static
 * PressMachineBlockEntity.tick.
 */
package com.galvizo.block;

import com.galvizo.block.entity.PressMachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PressMachineBlock extends GeneratorMachineBlock {
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new PressMachineBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		// Any other entity type found at the position is skipped, so tick never sees it.
		if (blockEntity instanceof PressMachineBlockEntity press)
			PressMachineBlockEntity.tick(level, pos, state, press);
	}
}
