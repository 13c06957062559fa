// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (not the game): slots, data slots, moveItemStackTo; copyTo() syncs it to the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	@Nullable
	private final MenuType<?> menuType;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
	}

	public MenuType<?> m_6772_() {
		if (menuType == null)
			throw new UnsupportedOperationException("Unable to construct this menu by type");
		return menuType;
	}

	protected Slot m_38897_(Slot slot) {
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

	public Slot m_38853_(int index) {
		return f_38839_.get(index);
	}

	public abstract boolean m_6875_(Player player);

	public abstract ItemStack m_7648_(Player player, int index);

	/**
	 * Empty here, and there is no carried stack at all; in Minecraft, closing a server player's
	 * menu hands back or drops the stack held on the cursor.
	 */
	public void m_6877_(Player player) {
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

	// Host: copies slots and data slots into the client's menu.
	public void copyTo(AbstractContainerMenu client) {
		for (int i = 0; i < Math.min(f_38839_.size(), client.f_38839_.size()); i++) {
			ItemStack s = f_38839_.get(i).m_7993_();
			Slot c = client.f_38839_.get(i);
			if (!ItemStack.m_41728_(s, c.m_7993_()))
				c.m_5852_(s.m_41777_());
		}
		// Each data value travels as a 16-bit short, as in the game's data packet.
		for (int i = 0; i < Math.min(dataSlots.size(), client.dataSlots.size()); i++)
			client.dataSlots.get(i).m_6422_((short) dataSlots.get(i).m_6501_());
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
