// Stand-in for Minecraft's net.minecraft.world.level.block.grower.AbstractTreeGrower (not the game): grows a small tree, a trunk of logs under leaves.
package net.minecraft.world.level.block.grower;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class AbstractTreeGrower {
	private final Supplier<Block> log;
	private final Supplier<Block> leaves;

	// Host: a grower for the given log and leaves blocks.
	public AbstractTreeGrower(Supplier<Block> log, Supplier<Block> leaves) {
		this.log = log;
		this.leaves = leaves;
	}

	// Host: a trunk of 4..6 logs under leaves; false when there is no room.
	public boolean growTree(ServerLevel level, BlockPos pos, BlockState sapling, RandomSource random) {
		int height = 4 + random.m_188503_(3);
		for (int i = 1; i <= height + 1; i++) {
			if (!level.m_8055_(pos.m_6630_(i)).m_60795_()) return false;
		}
		BlockState leafState = leaves.get().m_49966_();
		int top = pos.m_123342_() + height - 1;
		for (int y = top - 2; y <= top + 1; y++) {
			int r = y <= top - 1 ? 2 : 1;
			for (int dx = -r; dx <= r; dx++) {
				for (int dz = -r; dz <= r; dz++) {
					if (Math.abs(dx) == r && Math.abs(dz) == r && (y > top - 1 || r == 1)) continue;
					BlockPos p = new BlockPos(pos.m_123341_() + dx, y, pos.m_123343_() + dz);
					if (level.m_8055_(p).m_60795_()) level.m_7731_(p, leafState, 3);
				}
			}
		}
		BlockState logState = log.get().m_49966_();
		for (int i = 0; i < height; i++) level.m_7731_(pos.m_6630_(i), logState, 3);
		return true;
	}
}
