// Stand-in for Forge's net.minecraftforge.items.wrapper.InvWrapper (not the game): item handler view of a Container.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Forge's InvWrapper also overrides equals and hashCode to compare by the wrapped container; this
 * stub does not, so two wrappers over one container are not equal here.
 */
public class InvWrapper implements IItemHandlerModifiable {
	private final Container inv;

	public InvWrapper(Container inv) {
		this.inv = inv;
	}

	@Override
	public int getSlots() {
		return getInv().m_6643_();
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		return getInv().m_8020_(slot);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (stack.m_41619_())
			return ItemStack.f_41583_;
		ItemStack stackInSlot = getInv().m_8020_(slot);
		int m;
		if (!stackInSlot.m_41619_()) {
			if (stackInSlot.m_41613_() >= Math.min(stackInSlot.m_41741_(), getSlotLimit(slot)))
				return stack;
			if (!ItemHandlerHelper.canItemStacksStack(stack, stackInSlot))
				return stack;
			if (!getInv().m_7013_(slot, stack))
				return stack;
			m = Math.min(stack.m_41741_(), getSlotLimit(slot)) - stackInSlot.m_41613_();
			if (stack.m_41613_() <= m) {
				if (!simulate) {
					ItemStack copy = stack.m_41777_();
					copy.m_41769_(stackInSlot.m_41613_());
					getInv().m_6836_(slot, copy);
					getInv().m_6596_();
				}
				return ItemStack.f_41583_;
			}
			if (!simulate) {
				getInv().m_6836_(slot, ItemHandlerHelper.copyStackWithSize(stack, m + stackInSlot.m_41613_()));
				getInv().m_6596_();
			}
			return ItemHandlerHelper.copyStackWithSize(stack, stack.m_41613_() - m);
		}
		if (!getInv().m_7013_(slot, stack))
			return stack;
		m = Math.min(stack.m_41741_(), getSlotLimit(slot));
		if (m < stack.m_41613_()) {
			if (!simulate) {
				getInv().m_6836_(slot, ItemHandlerHelper.copyStackWithSize(stack, m));
				getInv().m_6596_();
			}
			return ItemHandlerHelper.copyStackWithSize(stack, stack.m_41613_() - m);
		}
		if (!simulate) {
			getInv().m_6836_(slot, stack);
			getInv().m_6596_();
		}
		return ItemStack.f_41583_;
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		if (amount == 0)
			return ItemStack.f_41583_;
		ItemStack stackInSlot = getInv().m_8020_(slot);
		if (stackInSlot.m_41619_())
			return ItemStack.f_41583_;
		if (simulate)
			return stackInSlot.m_41613_() < amount ? stackInSlot.m_41777_() : ItemHandlerHelper.copyStackWithSize(stackInSlot, amount);
		int m = Math.min(stackInSlot.m_41613_(), amount);
		ItemStack decrStackSize = getInv().m_7407_(slot, m);
		getInv().m_6596_();
		return decrStackSize;
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		getInv().m_6836_(slot, stack);
	}

	@Override
	public int getSlotLimit(int slot) {
		return getInv().m_6893_();
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return getInv().m_7013_(slot, stack);
	}

	public Container getInv() {
		return inv;
	}
}
