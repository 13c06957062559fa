/*
 * Builds the damager's menu holding only the player's inventory. The constructor reads the block
 * position from the packet into x, y, z but reads no block handler. Shift-clicks pass 0 as the
 * block slot count to MenuSlots.quickMove, so every menu index belongs to the player's inventory.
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

/**
 * Damager menu: the damager has no item slots, so only the player's inventory.
 */
public class DAMAGERINTMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	/**
	 * Static, so every instance of this menu shares one map.
	 */
	public static final HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	/**
	 * Nothing in this class puts into this map, so get() always returns it empty.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	public DAMAGERINTMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(GenetatorsOresModMenus.DAMAGERINT.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		BlockPos pos = extraData.m_130135_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		addSlots(inv);
	}

	private void addSlots(Inventory inv) {
		// Storage rows take inventory indexes 9 to 35; si 1, sj 0 gives index 18, drawn at x 8, y
		// 102.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.m_38897_(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18));
		// Hotbar indexes 0 to 8 sit on one row at y 142.
		for (int si = 0; si < 9; ++si)
			this.m_38897_(new Slot(inv, si, 8 + si * 18, 142));
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// A count of 0 block slots matches the menu having only the player's 36 slots.
		return MenuSlots.quickMove(this, playerIn, index, 0, this::m_38903_);
	}

	public Map<Integer, Slot> get() {
		return customSlots;
	}
}
