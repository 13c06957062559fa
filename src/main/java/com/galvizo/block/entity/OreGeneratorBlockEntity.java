package com.galvizo.block.entity;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

/**
 * Generator of one material. Slot 1 holds the material it needs (not used up), slot 0 takes what
 * it makes. While slot 1 holds at least the needed count, persistent "prog" rises by one per tick;
 * at 100 it adds its yield to slot 0.
 */
public abstract class OreGeneratorBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	public static final int CYCLE = 100;

	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(2, ItemStack.f_41583_);
	private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());
	private final Item material;
	private final int need;
	private final int perCycle;

	protected OreGeneratorBlockEntity(BlockEntityType<?> type, BlockPos position, BlockState state, Item material, int need, int perCycle) {
		super(type, position, state);
		this.material = material;
		this.need = need;
		this.perCycle = perCycle;
	}

	public int getNeed() {
		return need;
	}

	public void serverTick() {
		ItemStack input = stacks.get(1);
		ItemStack output = stacks.get(0);
		boolean fits = output.m_41619_() || (output.m_150930_(material) && output.m_41613_() + perCycle <= 64);
		boolean running = fits && input.m_150930_(material) && input.m_41613_() >= need;
		int prog = running ? (int) getPersistentData().m_128459_("prog") + 1 : 0;
		if (prog >= CYCLE) {
			stacks.set(0, new ItemStack(material, output.m_41613_() + perCycle));
			prog = 0;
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
	public Component m_5446_() {
		return this.m_6820_();
	}

	@Override
	public int m_6893_() {
		return 64;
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
		return index == 1 && stack.m_150930_(material);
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
		return index == 0;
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
