// Stand-in for Minecraft's net.minecraft.world.level.block.StemBlock (not the game): a melon or pumpkin stem with an age 0..7.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StemBlock extends Block implements BonemealableBlock {
	public static final IntegerProperty f_57005_ = BlockStateProperties.f_61409_;

	public StemBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_57005_, 0));
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		int age = state.m_61143_(f_57005_);
		// No light check, and a stem at age 7 never places its fruit beside it as in the game.
		if (age < 7 && random.m_188503_(5) == 0) level.m_7731_(pos, state.m_61124_(f_57005_, age + 1), 2);
	}

	@Override
	public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
		return state.m_61143_(f_57005_) != 7;
	}

	@Override
	public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
		return true;
	}

	@Override
	public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
		// The game adds 2 to 5 steps here, not one.
		level.m_7731_(pos, state.m_61124_(f_57005_, Math.min(7, state.m_61143_(f_57005_) + 1)), 2);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_57005_);
	}
}
