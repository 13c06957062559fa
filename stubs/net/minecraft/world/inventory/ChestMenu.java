// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu (not the game): rows of 9 container slots above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container;
	private final int containerRows;

	public ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) {
		super(type, id);
		this.container = container;
		this.containerRows = rows;
		// The game first checks that the container has at least rows×9 slots and throws if not;
		// this stub makes no such check.
		container.m_5856_(inventory.f_35978_);
		int off = (rows - 4) * 18;
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < 9; c++)
				m_38897_(new Slot(container, c + r * 9, 8 + c * 18, 18 + r * 18));
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 9; c++)
				m_38897_(new Slot(inventory, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + off));
		for (int c = 0; c < 9; c++)
			m_38897_(new Slot(inventory, c, 8 + c * 18, 161 + off));
	}

	public static ChestMenu m_39255_(int id, Inventory inventory) {
		return new ChestMenu(MenuType.GENERIC_9x3, id, inventory, new SimpleContainer(27), 3);
	}

	@Override
	public boolean m_6875_(Player player) {
		return container.m_6542_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = f_38839_.get(index);
		if (!slot.m_6657_())
			return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack copy = stack.m_41777_();
		int n = containerRows * 9;
		if (index < n ? !m_38903_(stack, n, f_38839_.size(), true) : !m_38903_(stack, 0, n, false))
			return ItemStack.f_41583_;
		if (stack.m_41619_())
			slot.m_5852_(ItemStack.f_41583_);
		else
			slot.m_6654_();
		return copy;
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		container.m_5785_(player);
	}
}
