/*
 * Builds the FE super generator's menu from six block slots, five data values and the player's
 * inventory. The slots come through MenuSlots.bind with size 6. When m_5776_ is false and the
 * block entity is a FESuperGeneratorBlockEntity, the values come from its getDataAccess().
 * Otherwise, including a block entity of another type, a new SimpleContainerData(5) is used.
 * Whichever source is chosen goes to m_38884_, and getDataValue reads it by index. Shift-clicks
 * pass 6 as the block slot count to MenuSlots.quickMove.
 */
package com.galvizo.world.inventory;

import com.galvizo.block.entity.FESuperGeneratorBlockEntity;
import com.galvizo.custom.CustomMenus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * FE super generator menu: six slots (outputs 2-5 beside the mode buttons), the player's inventory
 * and the block entity's data (0 and 4 energy's low and high halves, 1 progress, 2 mode, 3 red).
 */
public class FESupGenIntMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
	/**
	 * Static, so every instance of this menu shares one map.
	 */
	public static final HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	/**
	 * Holds the five values indexed 0 to 4, either the generator's own or a new
	 * SimpleContainerData.
	 */
	private final ContainerData data;
	private final IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	public FESupGenIntMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(CustomMenus.FE_SUPER_GENERATOR.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		BlockPos pos = extraData.m_130135_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		// Size 6 agrees with handler indexes 0 to 5 used below and with the quickMove count.
		this.internal = MenuSlots.bind(this.world, pos, 6);
		BlockEntity be = this.world.m_7702_(pos);
		// The generator's data is taken only when m_5776_ is false; otherwise, or with another
		// block entity type, a new SimpleContainerData(5) sized to indexes 0 to 4 is used.
		this.data = !this.world.m_5776_() && be instanceof FESuperGeneratorBlockEntity generator ? generator.getDataAccess() : new SimpleContainerData(5);
		// The chosen data goes to m_38884_ before any slot is added.
		this.m_38884_(this.data);
		addSlots(inv);
	}

	private void addSlots(Inventory inv) {
		// Slots 0 and 1 sit side by side on y 30 at x 8 and 30.
		this.customSlots.put(0, this.m_38897_(new SlotItemHandler(internal, 0, 8, 30)));
		this.customSlots.put(1, this.m_38897_(new SlotItemHandler(internal, 1, 30, 30)));
		// Outputs 2 to 5 form one column at x 114, 18 apart, from y 7 down to y 61.
		this.customSlots.put(2, this.m_38897_(new SlotItemHandler(internal, 2, 114, 7)));
		this.customSlots.put(3, this.m_38897_(new SlotItemHandler(internal, 3, 114, 25)));
		this.customSlots.put(4, this.m_38897_(new SlotItemHandler(internal, 4, 114, 43)));
		this.customSlots.put(5, this.m_38897_(new SlotItemHandler(internal, 5, 114, 61)));
		// Storage indexes run 9 to 35: si 0, sj 0 gives index 9 at x 8, y 84.
		for (int si = 0; si < 3; ++si)
			for (int sj = 0; sj < 9; ++sj)
				this.m_38897_(new Slot(inv, sj + (si + 1) * 9, 8 + sj * 18, 84 + si * 18));
		for (int si = 0; si < 9; ++si)
			this.m_38897_(new Slot(inv, si, 8 + si * 18, 142));
	}

	/**
	 * Reads straight from data with no range check: index 1 gives progress and index 2 the mode.
	 */
	public int getDataValue(int index) {
		return this.data.m_6413_(index);
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		// A count of 6 covers exactly the six block slots added first.
		return MenuSlots.quickMove(this, playerIn, index, 6, this::m_38903_);
	}

	public Map<Integer, Slot> get() {
		return customSlots;
	}
}
