/*
 * Builds the filter menu for one port of an item pipe block. After the position, the packet
 * carries the port index and then a mode, so the sender must write them in that order. The
 * constructor asks the TrubapredmBlockEntity for that port's filter and passes it to MenuSlots.fit
 * with TrubapredmBlockEntity.FILTER_SLOTS; any other block entity passes null. Two rows of nine
 * filter slots sit above the player's inventory, and shift-clicks pass FILTER_SLOTS as the block
 * slot count.
 */
package com.galvizo.world.inventory;

import com.galvizo.block.entity.TrubapredmBlockEntity;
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
 * Filter menu of one item-pipe port: whitelist 0-8 and blacklist 9-17 of that port's filter, and
 * the player's inventory.
 */
public class FiltrintMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	/**
	 * Static, so all instances of this menu share one map.
	 */
	public static final HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	public int portIndex;
	public int portMode;
	private final IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	public FiltrintMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(GenetatorsOresModMenus.FILTRINT.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		BlockPos pos = extraData.m_130135_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		// Read after the position and before the mode; swapping the two reads would mix up port
		// and mode.
		this.portIndex = extraData.readInt();
		this.portMode = extraData.readInt();
		BlockEntity be = this.world.m_7702_(pos);
		// The port index picks which of the pipe's filters these slots edit.
		this.internal = MenuSlots.fit(be instanceof TrubapredmBlockEntity truba ? truba.getFilter(this.portIndex) : null, TrubapredmBlockEntity.FILTER_SLOTS);
		addSlots(inv);
	}

	private void addSlots(Inventory inv) {
		// Whitelist row at y 25: customSlots keys equal handler indexes 0 to 8, so i 4 sits at x
		// 80.
		for (int i = 0; i < 9; i++)
			this.customSlots.put(i, this.m_38897_(new SlotItemHandler(internal, i, 8 + i * 18, 25)));
		// Blacklist row at y 61: i 3 becomes handler index 12 at x 62.
		for (int i = 0; i < 9; i++)
			this.customSlots.put(9 + i, this.m_38897_(new SlotItemHandler(internal, 9 + i, 8 + i * 18, 61)));
		// Storage indexes run 9 to 35 below both filter rows, starting at y 84.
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
		// Uses the same FILTER_SLOTS value that sized the handler passed to fit.
		return MenuSlots.quickMove(this, playerIn, index, TrubapredmBlockEntity.FILTER_SLOTS, this::m_38903_);
	}

	public Map<Integer, Slot> get() {
		return customSlots;
	}
}
