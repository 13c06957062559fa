/*
 * Gold rawbio tank: it only swaps in BioTankGoldBlockEntity, and its menu and interaction come
 * from BioTankBlock.
 */
package com.galvizo.block;

import com.galvizo.block.entity.BioTankGoldBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BioTankGoldBlock extends BioTankBlock {
	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BioTankGoldBlockEntity(pos, state);
	}
}
