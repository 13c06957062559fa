/*
 * Holds two item slots and a fluid tank of up to 5,000,000 mB that takes only RAWBIO. The tank is
 * offered on every side through Forge's fluid handler capability. It is saved and loaded under the
 * "fluidTank" key next to the slots. When its contents change, the tank calls back into this
 * entity through onContentsChanged. m_7013_, m_7155_ and m_7157_ return false for every slot.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModFluids;
import com.galvizo.world.inventory.BioTankIntMenu;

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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.templates.FluidTank;

public class BioTankGoldBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	/**
	 * Both slots start as ItemStack.f_41583_. m_6643_ reports this list's size, so a list swapped
	 * in through m_6520_ changes that count.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(2, ItemStack.f_41583_);
	/**
	 * The validator passes a stack only when its fluid is the very object RAWBIO.get() returns,
	 * and Forge's FluidTank fills nothing for any other fluid.
	 */
	private final FluidTank fluidTank = new FluidTank(5000000, _stack -> {
		if (_stack.getFluid() == GenetatorsOresModFluids.RAWBIO.get()) {
			return true;
		}
		return false;
	}) {
		@Override
		protected void onContentsChanged() {
			// Runs when the tank reports a change. m_6596_ is called, then f_58857_.m_7260_ gets
			// the state at f_58858_ as both of its state arguments, with flag 2.
			super.onContentsChanged();
			m_6596_();
			f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
		}
	};
	/**
	 * A single optional wraps the tank for the entity's whole life. It is built at field init, not
	 * on load, and m_7651_ invalidates it.
	 */
	private final LazyOptional<FluidTank> fluidOptional = LazyOptional.of(() -> fluidTank);

	public BioTankGoldBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.BIO_TANK_GOLD.get(), position, state);
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// When m_59631_ returns false, the slots are replaced by a fresh list of the current size
		// (2) before ContainerHelper reads into it.
		if (!this.m_59631_(compound))
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, this.stacks);
		// The instanceof test fails when the key is absent or holds another tag type, and the tank
		// then keeps what it already held.
		if (compound.m_128423_("fluidTank") instanceof CompoundTag _compound)
			fluidTank.readFromNBT(_compound);
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		// Slots are written only when m_59634_ returns false. The tank is always written, under
		// the same "fluidTank" key that m_142466_ reads.
		if (!this.m_59634_(compound))
			ContainerHelper.m_18973_(compound, this.stacks);
		compound.m_128365_("fluidTank", fluidTank.writeToNBT(new CompoundTag()));
	}

	/**
	 * m_58483_ returns this packet, built from this entity by m_195640_.
	 */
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
		// Returns false at the first slot whose m_41619_ is false, and true only if both pass.
		for (ItemStack itemstack : this.stacks)
			if (!itemstack.m_41619_())
				return false;
		return true;
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("bio_tank_gold");
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		// The menu gets a new buffer holding only f_58858_, written by m_130064_.
		return new BioTankIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Bio Tank Gold");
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
		// Refuses every index and stack.
		return false;
	}

	@Override
	public int[] m_7071_(Direction side) {
		// Gives indices 0 and 1 for any side.
		return IntStream.range(0, this.m_6643_()).toArray();
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
		return false;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return false;
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		// super runs first, then the tank optional is invalidated.
		fluidOptional.invalidate();
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// Fluid access is given on every side and with no side unless f_58859_ is set. Its one
		// optional is invalidated in m_7651_.
		if (!this.f_58859_ && capability == ForgeCapabilities.FLUID_HANDLER)
			return fluidOptional.cast();
		return super.getCapability(capability, facing);
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}
}
