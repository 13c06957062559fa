/*
 * Binds a 20-slot item handler at the packet's position and shows only handler slots 1-19, so
 * handler slot 0 has no menu slot. Because 19 machine slots are added before the player's 36, menu
 * indices 0-18 are the machine's and 19-54 the player's. That is why quickMove is given 19 rather
 * than the handler size of 20.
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
 * Incubator menu: eggs 1-16, lamp 17, battery 18, output 19 (slot 0 is not shown) and the player's
 * inventory.
 */
public class IncIntMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	public static final HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private final IItemHandler internal;
	/**
	 * Keyed by handler index 1-19, not by menu index: key 1 is menu slot 0.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	public IncIntMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(GenetatorsOresModMenus.INC_INT.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		BlockPos pos = extraData.m_130135_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		// Falls back to an empty 20-slot handler when the block entity offers neither an item
		// capability nor a Container.
		this.internal = MenuSlots.bind(this.world, pos, 20);
		addSlots(inv);
	}

	private void addSlots(Inventory inv) {
		// Egg i is handler slot 1 + i in a 4 by 4 grid: i = 9 gives handler slot 10 at x 61 + 18 =
		// 79, y 8 + 36 = 44.
		for (int i = 0; i < 16; i++)
			this.customSlots.put(1 + i, this.m_38897_(new SlotItemHandler(internal, 1 + i, 61 + i % 4 * 18, 8 + i / 4 * 18)));
		this.customSlots.put(17, this.m_38897_(new SlotItemHandler(internal, 17, 7, 20)));
		this.customSlots.put(18, this.m_38897_(new SlotItemHandler(internal, 18, 7, 40)));
		this.customSlots.put(19, this.m_38897_(new SlotItemHandler(internal, 19, 34, 40)));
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
		// 19 matches the slots added above; handler slot 0 lies outside every range the mover
		// touches.
		return MenuSlots.quickMove(this, playerIn, index, 19, this::m_38903_);
	}

	public Map<Integer, Slot> get() {
		return customSlots;
	}
}
