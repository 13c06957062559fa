package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.PressintMenu;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

/**
 * Press with four lanes: input slot i (0 diamond, 1 gold, 2 emerald, 3 iron) and output slot i + 4.
 * While persistent "status" is 1, "prog" counts up to PRESS_TICKS and then every lane presses one
 * item: the raw material becomes press_X, press_X becomes press_X_2.
 */
public class PressMachineBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	public static final int PRESS_TICKS = 100;

	private NonNullList<ItemStack> stacks = NonNullList.<ItemStack>m_122780_(8, ItemStack.f_41583_);
	private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());

	public PressMachineBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.PRESS_MACHINE.get(), position, state);
	}

	/** The pressed result of a stack in the given lane, or null when that lane can't press it. */
	@Nullable
	public static Item result(int lane, ItemStack stack) {
		Item item = stack.m_41720_();
		Item raw = lane == 0 ? Items.f_42415_ : lane == 1 ? Items.f_42417_ : lane == 2 ? Items.f_42616_ : Items.f_42416_;
		Item pressed = (lane == 0 ? GenetatorsOresModItems.PRESS_DIAMAND : lane == 1 ? GenetatorsOresModItems.PRESS_GOLD
				: lane == 2 ? GenetatorsOresModItems.PRESS_EMERALD : GenetatorsOresModItems.PRESS_IRON).get();
		Item pressed2 = (lane == 0 ? GenetatorsOresModItems.PRESS_DIAMAND_2 : lane == 1 ? GenetatorsOresModItems.PRESS_GOLD_2
				: lane == 2 ? GenetatorsOresModItems.PRESS_EMERALD_2 : GenetatorsOresModItems.PRESS_IRON_2).get();
		if (stack.m_41619_())
			return null;
		if (item == raw)
			return pressed;
		if (item == pressed)
			return pressed2;
		return null;
	}

	/** Count of input slot lane of the press at x, y, z (0 when there is none), for the readouts. */
	public static int inputCount(LevelAccessor world, double x, double y, double z, int lane) {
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
		double next = data.m_128459_("status") == 1 && any ? prog + 1 : 0;
		if (next >= PRESS_TICKS) {
			for (int lane = 0; lane < 4; lane++) {
				if (!be.canPress(lane))
					continue;
				Item res = result(lane, be.stacks.get(lane));
				ItemStack out = be.stacks.get(lane + 4);
				if (out.m_41619_())
					be.stacks.set(lane + 4, new ItemStack(res));
				else
					out.m_41769_(1);
				be.stacks.get(lane).m_41774_(1);
			}
			next = 0;
		}
		if (next != prog) {
			data.m_128347_("prog", next);
			be.m_6596_();
			level.m_7260_(pos, state, state, 3);
		}
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		if (!this.m_59631_(compound))
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, this.stacks);
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		if (!this.m_59634_(compound))
			ContainerHelper.m_18973_(compound, this.stacks);
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187480_();
	}

	@Override
	public int m_6643_() {
		return stacks.size();
	}

	@Override
	public boolean m_7983_() {
		for (ItemStack itemstack : this.stacks)
			if (!itemstack.m_41619_())
				return false;
		return true;
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("press_machine");
	}

	@Override
	public int m_6893_() {
		return 64;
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
	protected NonNullList<ItemStack> m_7086_() {
		return this.stacks;
	}

	@Override
	protected void m_6520_(NonNullList<ItemStack> stacks) {
		this.stacks = stacks;
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		return index < 4 && result(index, stack) != null;
	}

	@Override
	public int[] m_7071_(Direction side) {
		return IntStream.range(0, this.m_6643_()).toArray();
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
		return this.m_7013_(index, stack);
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return index >= 4;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		if (!this.f_58859_ && capability == ForgeCapabilities.ITEM_HANDLER) {
			if (facing == null)
				return LazyOptional.of(() -> new InvWrapper(this)).cast();
			return handlers[facing.ordinal()].cast();
		}
		return super.getCapability(capability, facing);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		for (LazyOptional<? extends IItemHandler> handler : handlers)
			handler.invalidate();
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}
}
