/*
 * Gold ore generator block whose server tick is run by the block entity's own serverTick.
 */
package com.galvizo.block;

import com.galvizo.block.entity.GeneratorGoldBlockEntity;
import com.galvizo.block.entity.OreGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class GeneratorGoldBlock extends GeneratorMachineBlock {
	public GeneratorGoldBlock() {
		super();
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new GeneratorGoldBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (blockEntity instanceof OreGeneratorBlockEntity generator)
			generator.serverTick();
	}
}
