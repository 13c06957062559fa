package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.SupGenIntMenu;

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
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

/**
 * Generator without FE, slot layout as FESuperGeneratorBlockEntity. Persistent "super" picks the
 * mode (0 off, 1 diamond, 2 emerald, 3 gold, 4 iron); "prog" rises by one per tick and at 100 the
 * mode's item goes into its output slot (mode + 1, i.e. 2 to 5). Slots 0 and 1 accept nothing.
 */
public class SuperGeneratorBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	public static final int CYCLE = 100;
	private static final int[] YIELD = { 0, 1, 1, 2, 4 };

	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(6, ItemStack.f_41583_);
	private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());

	public SuperGeneratorBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.SUPER_GENERATOR.get(), position, state);
	}

	private static Item itemFor(int mode) {
		return switch (mode) {
			case 1 -> Items.f_42415_;
			case 2 -> Items.f_42616_;
			case 3 -> Items.f_42417_;
			default -> Items.f_42416_;
		};
	}

	public void serverTick() {
		int mode = (int) getPersistentData().m_128459_("super");
		int prog = 0;
		if (mode >= 1 && mode <= 4) {
			Item item = itemFor(mode);
			ItemStack output = stacks.get(mode + 1);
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
	public Packet m_58483_() {
		return getUpdatePacket();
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
		return Component.m_237113_("super_generator");
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Super Generator");
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new SupGenIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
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
		return false;
	}

	@Override
	public int[] m_7071_(Direction side) {
		return IntStream.range(0, this.m_6643_()).toArray();
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
		return false;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return index >= 2;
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
}
