// Stand-in for Minecraft's net.minecraft.world.level.block.CropBlock (not the game): a crop with an age 0..7 that grows on random ticks and by one step per bone meal.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;

public class CropBlock extends Block implements BonemealableBlock {
	public static final IntegerProperty f_52244_ = BlockStateProperties.f_61409_;

	public CropBlock(BlockBehaviour.Properties properties) {
		super(properties);
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(this.m_7959_(), 0));
	}

	protected IntegerProperty m_7959_() {
		return f_52244_;
	}

	public int m_7419_() {
		return 7;
	}

	public int m_52305_(BlockState state) {
		return state.m_61143_(this.m_7959_());
	}

	public BlockState m_52289_(int age) {
		return this.m_49966_().m_61124_(this.m_7959_(), age);
	}

	public final boolean m_52307_(BlockState state) {
		return this.m_52305_(state) >= this.m_7419_();
	}

	protected ItemLike m_6404_() {
		return Items.f_42404_;
	}

	// Host: the item a mature crop gives besides its seeds.
	protected ItemLike cropItem() {
		return Items.f_42405_;
	}

	@Override
	public boolean m_6724_(BlockState state) {
		return !this.m_52307_(state);
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		int age = this.m_52305_(state);
		// A fixed one-in-five chance; the game also requires light of at least 9, scales the
		// chance by surrounding farmland and crops, and fires Forge crop-growth events.
		if (age < this.m_7419_() && random.m_188503_(5) == 0) level.m_7731_(pos, this.m_52289_(age + 1), 2);
	}

	public void m_52263_(Level level, BlockPos pos, BlockState state) {
		// Adds one age step per bone meal; the game adds 2 to 5, capped at 7.
		level.m_7731_(pos, this.m_52289_(Math.min(this.m_52305_(state) + 1, this.m_7419_())), 2);
	}

	@Override
	public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
		return !this.m_52307_(state);
	}

	@Override
	public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
		return true;
	}

	@Override
	public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
		this.m_52263_(level, pos, state);
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		// Built in code; the game reads the block's loot table instead.
		List<ItemStack> list = new ArrayList<>();
		Item seed = this.m_6404_().m_5456_();
		if (this.m_52307_(state)) {
			Item crop = this.cropItem().m_5456_();
			RandomSource r = builder.m_287258_().f_46441_;
			if (crop == seed) {
				list.add(new ItemStack(seed, 1 + r.m_188503_(4)));
			} else {
				list.add(new ItemStack(crop));
				list.add(new ItemStack(seed, 1 + r.m_188503_(3)));
			}
		} else {
			list.add(new ItemStack(seed));
		}
		return list;
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_52244_);
	}
}
