// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (not the game): 36 main slots (0-8 hotbar), 4 armour, 1 offhand; add() merges then fills free slots.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
	public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
	public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
	private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
	public int f_35977_;
	public final Player f_35978_;

	public Inventory(Player player) {
		this.f_35978_ = player;
	}

	public ItemStack m_36056_() {
		return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
	}

	public int m_36050_() {
		for (int i = 0; i < f_35974_.size(); i++)
			if (f_35974_.get(i).m_41619_())
				return i;
		return -1;
	}

	/**
	 * Only main slots are searched here; Minecraft first tries the selected slot, then the
	 * offhand, before scanning them.
	 */
	private int slotWithRemainingSpace(ItemStack stack) {
		for (int i = 0; i < f_35974_.size(); i++) {
			ItemStack s = f_35974_.get(i);
			if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41753_() && s.m_41613_() < s.m_41741_() && s.m_41613_() < m_6893_())
				return i;
		}
		return -1;
	}

	private int addResource(ItemStack stack) {
		int slot = slotWithRemainingSpace(stack);
		if (slot == -1)
			slot = m_36050_();
		if (slot == -1)
			return stack.m_41613_();
		ItemStack here = f_35974_.get(slot);
		if (here.m_41619_()) {
			here = stack.m_255036_(0);
			f_35974_.set(slot, here);
		}
		int room = Math.min(here.m_41741_(), m_6893_()) - here.m_41613_();
		int n = Math.min(stack.m_41613_(), room);
		if (n == 0)
			return stack.m_41613_();
		here.m_41769_(n);
		return stack.m_41613_() - n;
	}

	public boolean m_36054_(ItemStack stack) {
		return m_36040_(-1, stack);
	}

	public boolean m_36040_(int slot, ItemStack stack) {
		if (stack.m_41619_())
			return false;
		if (stack.m_41768_()) {
			if (slot == -1)
				slot = m_36050_();
			if (slot < 0)
				return false;
			f_35974_.set(slot, stack.m_41777_());
			stack.m_41764_(0);
			return true;
		}
		// Unlike Minecraft, a stackable stack given a slot other than -1 is never placed here: its
		// count stays and false is returned; and a creative player's unplaced stack is not
		// consumed with true as in the game.
		int before;
		do {
			before = stack.m_41613_();
			stack.m_41764_(slot == -1 ? addResource(stack) : before);
		} while (!stack.m_41619_() && stack.m_41613_() < before);
		return stack.m_41613_() < before;
	}

	private NonNullList<ItemStack> compartment(int[] slot) {
		for (NonNullList<ItemStack> c : compartments) {
			if (slot[0] < c.size())
				return c;
			slot[0] -= c.size();
		}
		return null;
	}

	@Override
	public int m_6643_() {
		return f_35974_.size() + f_35975_.size() + f_35976_.size();
	}

	@Override
	public boolean m_7983_() {
		for (NonNullList<ItemStack> c : compartments)
			for (ItemStack s : c)
				if (!s.m_41619_())
					return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		int[] i = { slot };
		NonNullList<ItemStack> c = compartment(i);
		return c == null ? ItemStack.f_41583_ : c.get(i[0]);
	}

	@Override
	public ItemStack m_7407_(int slot, int count) {
		int[] i = { slot };
		NonNullList<ItemStack> c = compartment(i);
		return c == null ? ItemStack.f_41583_ : ContainerHelper.m_18969_(c, i[0], count);
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		int[] i = { slot };
		NonNullList<ItemStack> c = compartment(i);
		if (c != null)
			c.set(i[0], stack);
	}

	@Override
	public void m_6596_() {
	}

	@Override
	public boolean m_6542_(Player player) {
		return true;
	}

	public boolean m_36063_(ItemStack stack) {
		for (NonNullList<ItemStack> c : compartments)
			for (ItemStack s : c)
				if (!s.m_41619_() && ItemStack.m_150942_(s, stack))
					return true;
		return false;
	}

	// Host: copies every slot (as copies) and the selected slot from another inventory.
	public void copyFrom(Inventory other) {
		for (int i = 0; i < m_6643_(); i++) {
			ItemStack s = other.m_8020_(i);
			if (!ItemStack.m_41728_(s, m_8020_(i)))
				m_6836_(i, s.m_41777_());
		}
		f_35977_ = other.f_35977_;
	}
}
