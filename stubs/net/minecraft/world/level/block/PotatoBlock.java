// Stand-in for Minecraft's net.minecraft.world.level.block.PotatoBlock (not the game): the potato crop.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class PotatoBlock extends CropBlock {
	public PotatoBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected ItemLike m_6404_() {
		return Items.f_42620_;
	}

	@Override
	protected ItemLike cropItem() {
		return Items.f_42620_;
	}
}
