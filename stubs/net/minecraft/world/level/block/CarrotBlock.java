// Stand-in for Minecraft's net.minecraft.world.level.block.CarrotBlock (not the game): the carrot crop.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CarrotBlock extends CropBlock {
	public CarrotBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected ItemLike m_6404_() {
		return Items.f_42619_;
	}

	@Override
	protected ItemLike cropItem() {
		return Items.f_42619_;
	}
}
