// Stand-in for Minecraft's net.minecraft.world.level.block.BeetrootBlock (not the game): the beetroot crop, age 0..3.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Beetroot crop, ages 0 to 3; unlike the game's, it has no override that skips a third of random
 * growth ticks or divides bone meal growth by three.
 */
public class BeetrootBlock extends CropBlock {
	public static final IntegerProperty f_49657_ = BlockStateProperties.f_61407_;

	public BeetrootBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected IntegerProperty m_7959_() {
		return f_49657_;
	}

	@Override
	public int m_7419_() {
		return 3;
	}

	@Override
	protected ItemLike m_6404_() {
		return Items.f_42733_;
	}

	@Override
	protected ItemLike cropItem() {
		return Items.f_42732_;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_49657_);
	}
}
