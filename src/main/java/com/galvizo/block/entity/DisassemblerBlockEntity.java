package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.DisIntMenu;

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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

/**
 * Takes a drill in slot 0 apart: after DISASSEMBLE_TICKS (persistent "prog") it gives drill_base
 * into slot 1 and the drill's bit (drill_bit, gold_bit, diamond_bit) into slot 2.
 */
public class DisassemblerBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	public static final int DISASSEMBLE_TICKS = 100;

	private NonNullList<ItemStack> stacks = NonNullList.<ItemStack>m_122780_(3, ItemStack.f_41583_);
	private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());

	public DisassemblerBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.DISASSEMBLER.get(), position, state);
	}

	/** The bit a drill is made with, or null when the stack is no drill. */
	@Nullable
	public static Item bitOf(ItemStack stack) {
		Item item = stack.m_41720_();
		if (stack.m_41619_())
			return null;
		if (item == GenetatorsOresModItems.DRILL_IRON.get())
			return GenetatorsOresModItems.DRILL_BIT.get();
		if (item == GenetatorsOresModItems.DRILL_GOLD.get())
			return GenetatorsOresModItems.GOLD_BIT.get();
		if (item == GenetatorsOresModItems.DRILL_DIAMOND.get())
			return GenetatorsOresModItems.DIAMOND_BIT.get();
		return null;
	}

	private static boolean fits(ItemStack out, Item item) {
		return out.m_41619_() || (out.m_41720_() == item && out.m_41613_() < out.m_41741_());
	}

	public static void tick(Level level, BlockPos pos, BlockState state, DisassemblerBlockEntity be) {
		CompoundTag data = be.getPersistentData();
		double prog = data.m_128459_("prog");
		Item bit = bitOf(be.stacks.get(0));
		Item base = GenetatorsOresModItems.DRILL_BASE.get();
		boolean can = bit != null && fits(be.stacks.get(1), base) && fits(be.stacks.get(2), bit);
		double next = can ? prog + 1 : 0;
		if (next >= DISASSEMBLE_TICKS) {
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
		return Component.m_237113_("disassembler");
	}

	@Override
	public int m_6893_() {
		return 64;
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
	protected NonNullList<ItemStack> m_7086_() {
		return this.stacks;
	}

	@Override
	protected void m_6520_(NonNullList<ItemStack> stacks) {
		this.stacks = stacks;
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		return index == 0 && bitOf(stack) != null;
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
		return index > 0;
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
