package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.IncIntMenu;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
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
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

/**
 * Incubator: slot 0 unused, eggs in 1-16, a lamp in 17, a battery in 18, output (bone meal) in 19,
 * and an FE buffer. IncProcProcedure runs it from the block's ticker.
 */
public class IncubatorBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	public static final int ENERGY_CAPACITY = 100000;

	private NonNullList<ItemStack> stacks = NonNullList.<ItemStack>m_122780_(20, ItemStack.f_41583_);
	private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());

	private final EnergyStorage energyStorage = new EnergyStorage(ENERGY_CAPACITY, 10000, ENERGY_CAPACITY, 0) {
		@Override
		public int receiveEnergy(int maxReceive, boolean simulate) {
			int received = super.receiveEnergy(maxReceive, simulate);
			if (received > 0 && !simulate)
				m_6596_();
			return received;
		}

		@Override
		public int extractEnergy(int maxExtract, boolean simulate) {
			int extracted = super.extractEnergy(maxExtract, simulate);
			if (extracted > 0 && !simulate)
				m_6596_();
			return extracted;
		}
	};
	private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.empty();

	public IncubatorBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.INCUBATOR.get(), position, state);
	}

	public IEnergyStorage getEnergyStorage() {
		return energyStorage;
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		if (!this.m_59631_(compound))
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, this.stacks);
		energyStorage.deserializeNBT(IntTag.m_128679_(compound.m_128451_("Energy")));
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		if (!this.m_59634_(compound))
			ContainerHelper.m_18973_(compound, this.stacks);
		compound.m_128405_("Energy", energyStorage.getEnergyStored());
	}

	@Override
	public void onLoad() {
		super.onLoad();
		energyOptional = LazyOptional.of(() -> energyStorage);
	}

	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		energyOptional.invalidate();
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	/** The saved data, so persistent "status", "load" and "kolvo1" (ForgeData) reach the client too. */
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
		return Component.m_237113_("incubator");
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new IncIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Incubator");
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
		Item item = stack.m_41720_();
		if (index >= 1 && index <= 16)
			return item == Items.f_42521_;
		if (index == 17)
			return item == GenetatorsOresModItems.LAMP.get() || item == GenetatorsOresModItems.GOLD_LAMP.get()
					|| item == GenetatorsOresModItems.EM_LAMP.get() || item == GenetatorsOresModItems.DIA_LAMP.get();
		if (index == 18)
			return stack.getCapability(ForgeCapabilities.ENERGY).isPresent();
		return false;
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
		return index == 19;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		if (this.f_58859_)
			return super.getCapability(capability, facing);
		if (capability == ForgeCapabilities.ITEM_HANDLER) {
			if (facing == null)
				return LazyOptional.of(() -> new InvWrapper(this)).cast();
			return handlers[facing.ordinal()].cast();
		} else if (capability == ForgeCapabilities.ENERGY) {
			return energyOptional.cast();
		}
		return super.getCapability(capability, facing);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		for (LazyOptional<? extends IItemHandler> handler : handlers)
			handler.invalidate();
		energyOptional.invalidate();
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}
}
