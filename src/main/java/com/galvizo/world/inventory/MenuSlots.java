package com.galvizo.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

/**
 * What the menus of this package share: the item handler a menu binds to and the shift-click move.
 */
final class MenuSlots {
	interface Mover {
		boolean move(ItemStack stack, int start, int end, boolean reverse);
	}

	private MenuSlots() {
	}

	// The block entity's unsided item capability, else the block entity itself as a Container.
	static IItemHandler bind(Level world, BlockPos pos, int size) {
		BlockEntity be = world.m_7702_(pos);
		IItemHandler handler = null;
		if (be != null) {
			handler = be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
			if (handler == null && be instanceof Container container)
				handler = new InvWrapper(container);
		}
		return fit(handler, size);
	}

	// Without a block entity handler the menu gets an empty one of its size.
	static IItemHandler fit(IItemHandler handler, int size) {
		return handler != null ? handler : new ItemStackHandler(size);
	}

	// Machine slots go to the player inventory; player slots go to the machine, else between inventory and hotbar.
	static ItemStack quickMove(AbstractContainerMenu menu, Player player, int index, int machineSlots, Mover mover) {
		Slot slot = menu.f_38839_.get(index);
		if (slot == null || !slot.m_6657_())
			return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack result = stack.m_41777_();
		int end = menu.f_38839_.size();
		if (index < machineSlots) {
			if (!mover.move(stack, machineSlots, end, true))
				return ItemStack.f_41583_;
		} else if (!mover.move(stack, 0, machineSlots, false)) {
			if (index < machineSlots + 27) {
				if (!mover.move(stack, machineSlots + 27, end, false))
					return ItemStack.f_41583_;
			} else if (!mover.move(stack, machineSlots, machineSlots + 27, false)) {
				return ItemStack.f_41583_;
			}
		}
		if (stack.m_41619_())
			slot.m_5852_(ItemStack.f_41583_);
		else
			slot.m_6654_();
		if (stack.m_41613_() == result.m_41613_())
			return ItemStack.f_41583_;
		slot.m_142406_(player, stack);
		return result;
	}
}
