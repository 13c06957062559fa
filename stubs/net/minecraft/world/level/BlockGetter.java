// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter (not the game): read access to block states and block entities.
package net.minecraft.world.level;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
	@Nullable
	BlockEntity m_7702_(BlockPos pos);

	BlockState m_8055_(BlockPos pos);

	FluidState m_6425_(BlockPos pos);

	default <T extends BlockEntity> Optional<T> m_141902_(BlockPos pos, BlockEntityType<T> type) {
		BlockEntity be = this.m_7702_(pos);
		return be != null && be.m_58903_() == type ? Optional.of((T) be) : Optional.empty();
	}

	default int m_7146_(BlockPos pos) {
		return this.m_8055_(pos).m_60791_();
	}
}
