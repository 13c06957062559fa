/*
 * Iron ore generator block whose server tick is run by the block entity's own serverTick.
 */
package com.galvizo.block;

import com.galvizo.block.entity.GeneratorIronBlockEntity;
import com.galvizo.block.entity.OreGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class GeneratorIronBlock extends GeneratorMachineBlock {
	public GeneratorIronBlock() {
		super();
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new GeneratorIronBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (blockEntity instanceof OreGeneratorBlockEntity generator)
			generator.serverTick();
	}
}
