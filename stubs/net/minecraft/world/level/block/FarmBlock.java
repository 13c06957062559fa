// Stand-in for Minecraft's net.minecraft.world.level.block.FarmBlock (not the game): farmland with a moisture 0..7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FarmBlock extends Block {
	/**
	 * Nothing here ever changes moisture, unlike the game's wetting and drying.
	 */
	public static final IntegerProperty f_53243_ = IntegerProperty.m_61631_("moisture", 0, 7);

	public FarmBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_53243_, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_53243_);
	}
}
