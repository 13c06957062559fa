// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (not the game): slots, data slots, the carried stack, clicks, moveItemStackTo; copyTo() is the host's server-to-client slot sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	public final int f_38840_;
	@Nullable
	private final MenuType<?> menuType;
	private ItemStack carried = ItemStack.f_41583_;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.f_38840_ = containerId;
	}

	public MenuType<?> m_6772_() {
		if (menuType == null)
			throw new UnsupportedOperationException("Unable to construct this menu by type");
		return menuType;
	}

	protected Slot m_38897_(Slot slot) {
		slot.f_40219_ = f_38839_.size();
		f_38839_.add(slot);
		return slot;
	}

	protected DataSlot m_38895_(DataSlot slot) {
		dataSlots.add(slot);
		return slot;
	}

	protected void m_38884_(ContainerData data) {
		for (int i = 0; i < data.m_6499_(); i++)
			m_38895_(DataSlot.m_39401_(data, i));
	}

	public void m_7511_(int id, int value) {
		dataSlots.get(id).m_6422_(value);
	}

	public Slot m_38853_(int index) {
		return f_38839_.get(index);
	}

	public NonNullList<ItemStack> m_38927_() {
		NonNullList<ItemStack> out = NonNullList.m_122779_();
		for (Slot s : f_38839_)
			out.add(s.m_7993_());
		return out;
	}

	public abstract boolean m_6875_(Player player);

	public abstract ItemStack m_7648_(Player player, int index);

	public void m_6877_(Player player) {
		if (!carried.m_41619_()) {
			if (!player.m_150109_().m_36054_(carried) || !carried.m_41619_())
				player.m_36176_(carried, false);
			carried = ItemStack.f_41583_;
		}
	}

	public void m_6199_(Container container) {
	}

	public void m_38946_() {
	}

	public ItemStack m_142621_() {
		return carried;
	}

	public void m_142503_(ItemStack stack) {
		carried = stack;
	}

	public boolean m_5622_(Slot slot) {
		return true;
	}

	public boolean m_5882_(ItemStack stack, Slot slot) {
		return true;
	}

	// Left click (button 0) picks up / puts down / merges / swaps with the carried stack, right click (1) moves half or one; QUICK_MOVE repeats quickMoveStack while it moves something.
	public void m_150399_(int slotId, int button, ClickType type, Player player) {
		if (slotId < 0 || slotId >= f_38839_.size())
			return;
		Slot slot = f_38839_.get(slotId);
		if (type == ClickType.QUICK_MOVE) {
			ItemStack moved = m_7648_(player, slotId);
			while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved))
				moved = m_7648_(player, slotId);
			return;
		}
		if (type != ClickType.PICKUP)
			return;
		ItemStack here = slot.m_7993_();
		if (here.m_41619_()) {
			if (!carried.m_41619_())
				carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
		} else if (slot.m_8010_(player)) {
			if (carried.m_41619_()) {
				int n = button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2;
				carried = slot.m_150647_(n, Integer.MAX_VALUE, player);
			} else if (slot.m_5857_(carried)) {
				if (ItemStack.m_150942_(here, carried))
					carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
				else if (carried.m_41613_() <= slot.m_5866_(carried)) {
					ItemStack old = here;
					slot.m_5852_(carried);
					carried = old;
				}
			}
		}
		if (carried.m_41619_())
			carried = ItemStack.f_41583_;
	}

	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		int i = reverse ? end - 1 : start;
		if (stack.m_41753_()) {
			while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
				Slot slot = f_38839_.get(i);
				ItemStack here = slot.m_7993_();
				if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
					int total = here.m_41613_() + stack.m_41613_();
					int max = slot.m_5866_(here);
					if (total <= max) {
						stack.m_41764_(0);
						here.m_41764_(total);
						slot.m_6654_();
						moved = true;
					} else if (here.m_41613_() < max) {
						stack.m_41774_(max - here.m_41613_());
						here.m_41764_(max);
						slot.m_6654_();
						moved = true;
					}
				}
				i += reverse ? -1 : 1;
			}
		}
		if (!stack.m_41619_()) {
			i = reverse ? end - 1 : start;
			while (reverse ? i >= start : i < end) {
				Slot slot = f_38839_.get(i);
				if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
					int max = slot.m_5866_(stack);
					slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), max)));
					moved = true;
					break;
				}
				i += reverse ? -1 : 1;
			}
		}
		return moved;
	}

	// Host: copies slot contents (and data slots) of this server menu into the client's menu, same indexes.
	public void copyTo(AbstractContainerMenu client) {
		for (int i = 0; i < Math.min(f_38839_.size(), client.f_38839_.size()); i++) {
			ItemStack s = f_38839_.get(i).m_7993_();
			Slot c = client.f_38839_.get(i);
			if (!ItemStack.m_41728_(s, c.m_7993_()))
				c.m_5852_(s.m_41777_());
		}
		for (int i = 0; i < Math.min(dataSlots.size(), client.dataSlots.size()); i++)
			client.dataSlots.get(i).m_6422_(dataSlots.get(i).m_6501_());
		client.carried = carried.m_41777_();
	}

	public static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
		return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block) && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
	}

	public static int m_38938_(@Nullable BlockEntity be) {
		return be instanceof Container c ? m_38918_(c) : 0;
	}

	public static int m_38918_(@Nullable Container container) {
		if (container == null)
			return 0;
		float fill = 0.0F;
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack s = container.m_8020_(i);
			if (!s.m_41619_())
				fill += (float) s.m_41613_() / (float) Math.min(container.m_6893_(), s.m_41741_());
		}
		fill /= (float) container.m_6643_();
		return (int) Math.floor(fill * 14.0F) + (fill > 0 ? 1 : 0);
	}
}
