/*
 * Runs a generator driven by a mode that is read from persistent data and never written here.
 * serverTick maps the mode to an item and output slot, then advances the counter only while that
 * slot can take the mode's yield. Any other mode or a full slot sets the counter to 0. Every call
 * saves the counter, marks the block and sends an update, changed or not.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.SupGenIntMenu;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Generator without FE, slot layout as FESuperGeneratorBlockEntity. Persistent "super" picks the
 * mode (0 off, 1 diamond, 2 emerald, 3 gold, 4 iron); "prog" rises by one per tick and at 100 the
 * mode's item goes into its output slot (mode + 1, i.e. 2 to 5). Slots 0 and 1 accept nothing.
 */
public class SuperGeneratorBlockEntity extends MachineBlockEntity {
	public static final int CYCLE = 100;
	/**
	 * Indexed by mode; entry 0 is never read, because mode 0 never passes the range check. Mode 4
	 * yields 4 per cycle into slot 5.
	 */
	private static final int[] YIELD = { 0, 1, 1, 2, 4 };

	public SuperGeneratorBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.SUPER_GENERATOR.get(), position, state, 6);
	}

	private static Item itemFor(int mode) {
		return switch (mode) {
			case 1 -> Items.f_42415_;
			case 2 -> Items.f_42616_;
			case 3 -> Items.f_42417_;
			// Only reached for mode 4, given the range check in serverTick.
			default -> Items.f_42416_;
		};
	}

	public void serverTick() {
		int mode = (int) getPersistentData().m_128459_("super");
		int prog = 0;
		// A mode outside 1-4, including a stored fraction that truncates to 0, leaves prog at 0.
		if (mode >= 1 && mode <= 4) {
			Item item = itemFor(mode);
			ItemStack output = stacks.get(mode + 1);
			// Mode 3 yields 2, so a slot holding 63 stops progress because 63 + 2 passes 64.
			if (output.m_41619_() || (output.m_150930_(item) && output.m_41613_() + YIELD[mode] <= 64)) {
				prog = (int) getPersistentData().m_128459_("prog") + 1;
				if (prog >= CYCLE) {
					stacks.set(mode + 1, new ItemStack(item, output.m_41613_() + YIELD[mode]));
					prog = 0;
				}
			}
		}
		getPersistentData().m_128347_("prog", prog);
		m_6596_();
		f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("super_generator");
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Super Generator");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new SupGenIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		return false;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return index >= 2;
	}
}
