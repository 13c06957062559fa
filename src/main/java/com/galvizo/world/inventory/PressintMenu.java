/*
 * Builds the menu for a press with eight handler slots bound at the packet's position, inputs 0-3
 * along the top row and outputs 4-7 directly below them. The handler comes from MenuSlots.bind,
 * which falls back to an empty eight-slot handler when the block entity offers none. All eight
 * machine slots are added before the player's inventory, so quickMove is given 8 and the player's
 * slots start at menu index 8.
 */
package com.galvizo.world.inventory;

import com.galvizo.init.GenetatorsOresModMenus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Press menu: inputs 0-3 above their readouts, outputs 4-7 below them, and the player's inventory.
 */
public class PressintMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	public static final HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private final IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	public PressintMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(GenetatorsOresModMenus.PRESSINT.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		BlockPos pos = extraData.m_130135_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		// The size 8 is used only when no handler is found; a real handler keeps its own size.
		this.internal = MenuSlots.bind(this.world, pos, 8);
		addSlots(inv);
	}

	private void addSlots(Inventory inv) {
		// Columns sit 27 pixels apart (x 6, 33, 60, 87), and each output is 31 pixels below the
		// input in its column: output 5 sits under input 1 at x 33, y 46.
		this.customSlots.put(0, this.m_38897_(new SlotItemHandler(internal, 0, 6, 15)));
		this.customSlots.put(1, this.m_38897_(new SlotItemHandler(internal, 1, 33, 15)));
		this.customSlots.put(2, this.m_38897_(new SlotItemHandler(internal, 2, 60, 15)));
		this.customSlots.put(3, this.m_38897_(new SlotItemHandler(internal, 3, 87, 15)));
		this.customSlots.put(4, this.m_38897_(new SlotItemHandler(internal, 4, 6, 46)));
		this.customSlots.put(5, this.m_38897_(new SlotItemHandler(internal, 5, 33, 46)));
		this.customSlots.put(6, this.m_38897_(new SlotItemHandler(internal, 6, 60, 46)));
		this.customSlots.put(7, this.m_38897_(new SlotItemHandler(internal, 7, 87, 46)));
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.m_38897_(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18));
		for (int si = 0; si < 9; ++si)
			this.m_38897_(new Slot(inv, si, 8 + si * 18, 142));
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// With 8 machine slots, the player's main inventory is menu indices 8-34 and the hotbar
		// 35-43; a stack shift-clicked out of a press slot goes there, hotbar end first.
		return MenuSlots.quickMove(this, playerIn, index, 8, this::m_38903_);
	}

	public Map<Integer, Slot> get() {
		return customSlots;
	}
}
