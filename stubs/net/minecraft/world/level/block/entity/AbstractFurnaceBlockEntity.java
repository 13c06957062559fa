// Stand-in for Minecraft's net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity (not the game): only the fuel check the mod asks for.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
	protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public static boolean m_58399_(ItemStack stack) {
		return ForgeHooks.getBurnTime(stack, null) > 0;
	}
}
