// Stand-in for Minecraft's net.minecraft.world.level.block.NetherWartBlock (not the game): nether wart with an age 0..3.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class NetherWartBlock extends Block {
	public static final IntegerProperty f_54967_ = BlockStateProperties.f_61407_;

	public NetherWartBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54967_, 0));
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		int age = state.m_61143_(f_54967_);
		// Posts none of the Forge crop-growth events that the game fires around this step.
		if (age < 3 && random.m_188503_(10) == 0) level.m_7731_(pos, state.m_61124_(f_54967_, age + 1), 2);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54967_);
	}
}
