/*
 * Diamond ore generator block: each server tick is handed to the block entity, whose shared base
 * type does the generating.
 */
package com.galvizo.block;

import com.galvizo.block.entity.GeneratorDiamondBlockEntity;
import com.galvizo.block.entity.OreGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class GeneratorDiamondBlock extends GeneratorMachineBlock {
	public GeneratorDiamondBlock() {
		super();
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new GeneratorDiamondBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (blockEntity instanceof OreGeneratorBlockEntity generator)
			generator.serverTick();
	}
}
