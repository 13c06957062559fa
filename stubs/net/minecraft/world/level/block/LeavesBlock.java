// Stand-in for Minecraft's net.minecraft.world.level.block.LeavesBlock (not the game): leaves that drop their sapling one time in twenty.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

public class LeavesBlock extends Block {
	private final Supplier<Block> sapling;

	// Host: leaves that know the sapling they drop.
	public LeavesBlock(BlockBehaviour.Properties properties, Supplier<Block> sapling) {
		super(properties);
		this.sapling = sapling;
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		List<ItemStack> list = new ArrayList<>();
		RandomSource r = builder.m_287258_().f_46441_;
		if (sapling != null && r.m_188503_(20) == 0) list.add(new ItemStack(sapling.get()));
		return list;
	}
}
