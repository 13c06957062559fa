/*
 * Runs the press. result maps a lane's input to its product, and canPress adds the check that the
 * lane's output can take one more. tick advances one shared counter only while the switch is on
 * and at least one lane can press. At the limit every lane that can press moves one item, blocked
 * lanes are skipped, and the counter restarts.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.PressintMenu;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Press with four lanes: input slot i (0 diamond, 1 gold, 2 emerald, 3 iron) and output slot i + 4.
 * While persistent "status" is 1, "prog" counts up to PRESS_TICKS and then every lane presses one
 * item: the raw material becomes press_X, press_X becomes press_X_2.
 */
public class PressMachineBlockEntity extends MachineBlockEntity {
	public static final int PRESS_TICKS = 100;

	public PressMachineBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.PRESS_MACHINE.get(), position, state, 8);
	}

	/** The pressed result of a stack in the given lane, or null when that lane can't press it. */
	@Nullable
	public static Item result(int lane, ItemStack stack) {
		Item item = stack.m_41720_();
		// Any lane other than 0, 1 or 2 takes the last branch, so it behaves as lane 3.
		Item raw = lane == 0 ? Items.f_42415_ : lane == 1 ? Items.f_42417_ : lane == 2 ? Items.f_42616_ : Items.f_42416_;
		Item pressed = (lane == 0 ? GenetatorsOresModItems.PRESS_DIAMAND : lane == 1 ? GenetatorsOresModItems.PRESS_GOLD
				: lane == 2 ? GenetatorsOresModItems.PRESS_EMERALD : GenetatorsOresModItems.PRESS_IRON).get();
		Item pressed2 = (lane == 0 ? GenetatorsOresModItems.PRESS_DIAMAND_2 : lane == 1 ? GenetatorsOresModItems.PRESS_GOLD_2
				: lane == 2 ? GenetatorsOresModItems.PRESS_EMERALD_2 : GenetatorsOresModItems.PRESS_IRON_2).get();
		// A lane accepts its raw item or its first pressed item; a second-stage item returns null,
		// so pressing ends there.
		if (item == raw)
			return pressed;
		if (item == pressed)
			return pressed2;
		return null;
	}

	/** Count of input slot lane of the press at x, y, z (0 when there is none), for the readouts. */
	public static int inputCount(LevelAccessor world, double x, double y, double z, int lane) {
		// Gives 0 when the block at that position is missing or not a press, so callers need no
		// null check.
		return world.m_7702_(BlockPos.m_274561_(x, y, z)) instanceof PressMachineBlockEntity be ? be.stacks.get(lane).m_41613_() : 0;
	}

	private boolean canPress(int lane) {
		Item res = result(lane, stacks.get(lane));
		if (res == null)
			return false;
		ItemStack out = stacks.get(lane + 4);
		return out.m_41619_() || (out.m_41720_() == res && out.m_41613_() < out.m_41741_());
	}

	public static void tick(Level level, BlockPos pos, BlockState state, PressMachineBlockEntity be) {
		CompoundTag data = be.getPersistentData();
		double prog = data.m_128459_("prog");
		boolean any = false;
		for (int lane = 0; lane < 4; lane++)
			any |= be.canPress(lane);
		// One pressable lane keeps the count going; with the switch off or no lane pressable it
		// drops to 0. Example: at 99 with lane 1 pressable, next is 100 and the press fires.
		double next = data.m_128459_("status") == 1 && any ? prog + 1 : 0;
		if (next >= PRESS_TICKS) {
			for (int lane = 0; lane < 4; lane++) {
				// Rechecked per lane, because any only proved that some lane can press.
				if (!be.canPress(lane))
					continue;
				Item res = result(lane, be.stacks.get(lane));
				ItemStack out = be.stacks.get(lane + 4);
				if (out.m_41619_())
					be.stacks.set(lane + 4, new ItemStack(res));
				else
					out.m_41769_(1);
				// res was read before the shrink, so the last item in a lane still yields its
				// product.
				be.stacks.get(lane).m_41774_(1);
			}
			next = 0;
		}
		// Written only when changed, so an idle press at 0 sends no updates.
		if (next != prog) {
			data.m_128347_("prog", next);
			be.m_6596_();
			level.m_7260_(pos, state, state, 3);
		}
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("press_machine");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new PressintMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Press Machine");
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		// Only lanes 0-3 accept items, and only items result allows there; extraction is allowed
		// only from outputs 4-7.
		return index < 4 && result(index, stack) != null;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return index >= 4;
	}
}
