/*
 * Runs the disassembler. Each tick, bitOf decides whether slot 0 holds a drill and fits checks
 * that both output slots can take one more item. The persistent counter then advances or resets to
 * 0. At the limit one drill is consumed, its two parts are placed and the counter restarts. The
 * counter is written back, and the block marked and updated for clients, only when its value
 * changed.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.DisIntMenu;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Takes a drill in slot 0 apart: after DISASSEMBLE_TICKS (persistent "prog") it gives drill_base
 * into slot 1 and the drill's bit (drill_bit, gold_bit, diamond_bit) into slot 2.
 */
public class DisassemblerBlockEntity extends MachineBlockEntity {
	public static final int DISASSEMBLE_TICKS = 100;

	public DisassemblerBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.DISASSEMBLER.get(), position, state, 3);
	}

	/** The bit a drill is made with, or null when the stack is no drill. */
	@Nullable
	public static Item bitOf(ItemStack stack) {
		Item item = stack.m_41720_();
		if (item == GenetatorsOresModItems.DRILL_IRON.get())
			return GenetatorsOresModItems.DRILL_BIT.get();
		if (item == GenetatorsOresModItems.DRILL_GOLD.get())
			return GenetatorsOresModItems.GOLD_BIT.get();
		if (item == GenetatorsOresModItems.DRILL_DIAMOND.get())
			return GenetatorsOresModItems.DIAMOND_BIT.get();
		return null;
	}

	private static boolean fits(ItemStack out, Item item) {
		// True when the slot is empty, or holds the same item below its own stack limit, so
		// exactly one more unit can be added; a slot at 63 of a 64 limit fits, at 64 it does not.
		return out.m_41619_() || (out.m_41720_() == item && out.m_41613_() < out.m_41741_());
	}

	public static void tick(Level level, BlockPos pos, BlockState state, DisassemblerBlockEntity be) {
		CompoundTag data = be.getPersistentData();
		double prog = data.m_128459_("prog");
		Item bit = bitOf(be.stacks.get(0));
		Item base = GenetatorsOresModItems.DRILL_BASE.get();
		boolean can = bit != null && fits(be.stacks.get(1), base) && fits(be.stacks.get(2), bit);
		// Any tick where the input is no drill or either output is full resets progress to 0
		// instead of pausing it, so partial work is lost.
		double next = can ? prog + 1 : 0;
		if (next >= DISASSEMBLE_TICKS) {
			// The drill shrinks by one before the parts are added; since can required both outputs
			// to fit, neither growth passes its limit.
			be.stacks.get(0).m_41774_(1);
			if (be.stacks.get(1).m_41619_())
				be.stacks.set(1, new ItemStack(base));
			else
				be.stacks.get(1).m_41769_(1);
			if (be.stacks.get(2).m_41619_())
				be.stacks.set(2, new ItemStack(bit));
			else
				be.stacks.get(2).m_41769_(1);
			next = 0;
		}
		// Skipping the write when nothing changed keeps an idle machine at 0 from marking itself
		// and sending a block update every tick.
		if (next != prog) {
			data.m_128347_("prog", next);
			be.m_6596_();
			level.m_7260_(pos, state, state, 3);
		}
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("disassembler");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new DisIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Disassembler");
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		return index == 0 && bitOf(stack) != null;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return index > 0;
	}
}
