/*
 * Opens the woodmill menu for the block at the packet's position, bound to the
 * WoodmillBlockEntity's own item handler, with an empty handler of SLOT_COUNT slots when the block
 * there is something else. Three single slots run down the left edge, sixteen outputs fill a
 * four-wide grid, and the player's 36 slots follow. quickMove takes SLOT_COUNT as the machine
 * count, so the slots added before the player inventory have to number exactly SLOT_COUNT.
 */
package com.galvizo.world.inventory;

import com.galvizo.block.entity.WoodmillBlockEntity;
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Woodmill menu: sapling, super_muka and tool slots, sixteen outputs and the player's inventory.
 * Bound to the block entity's own handler.
 */
public class WoodmillMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	public static final HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private final IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	public WoodmillMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(GenetatorsOresModMenus.WOODMILL.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		BlockPos pos = extraData.m_130135_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		BlockEntity be = this.world.m_7702_(pos);
		// A missing or different block entity makes the pattern yield null, and fit then builds a
		// fresh handler so every slot index below exists.
		this.internal = MenuSlots.fit(be instanceof WoodmillBlockEntity woodmill ? woodmill.getItemHandler() : null, WoodmillBlockEntity.SLOT_COUNT);
		addSlots(inv);
	}

	private void addSlots(Inventory inv) {
		// Keys 0-2 are fixed whatever the SLOT_ constants hold; the outputs are keyed by their
		// handler index from SLOT_OUTPUT_START on.
		this.customSlots.put(0, this.m_38897_(new SlotItemHandler(internal, WoodmillBlockEntity.SLOT_SAPLING, 8, 18)));
		this.customSlots.put(1, this.m_38897_(new SlotItemHandler(internal, WoodmillBlockEntity.SLOT_MUKA, 8, 36)));
		this.customSlots.put(2, this.m_38897_(new SlotItemHandler(internal, WoodmillBlockEntity.SLOT_TOOL, 8, 54)));
		// Output i lands at column i % 4, row i / 4: output 13 is at x 62 + 18 = 80, y 8 + 3*18 =
		// 62.
		for (int i = 0; i < WoodmillBlockEntity.SLOT_OUTPUT_COUNT; i++)
			this.customSlots.put(WoodmillBlockEntity.SLOT_OUTPUT_START + i, this.m_38897_(new SlotItemHandler(internal, WoodmillBlockEntity.SLOT_OUTPUT_START + i, 62 + i % 4 * 18, 8 + i / 4 * 18)));
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.m_38897_(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18));
		for (int si = 0; si < 9; ++si)
			this.m_38897_(new Slot(inv, si, 8 + si * 18, 142));
	}

	@Override
	public boolean m_6875_(Player player) {
		// Never refuses a player, whatever the distance or whether the block is still there.
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// From a woodmill slot the stack goes to the player's slots, hotbar end first; from the
		// player side it tries the woodmill slots, then moves between main inventory and hotbar.
		return MenuSlots.quickMove(this, playerIn, index, WoodmillBlockEntity.SLOT_COUNT, this::m_38903_);
	}

	public Map<Integer, Slot> get() {
		return customSlots;
	}
}
