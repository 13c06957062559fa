/*
 * Turns items from its single slot into rawbio held in a 50,000 mB tank, with the mode kept in the
 * persistent data rather than in a field of its own. inputFor and AMOUNT map a mode to its input
 * item and its rawbio yield, m_7013_ checks slot items against all three inputs, and only the
 * fluid tank is added as a capability here.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModFluids;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.BioPerIntMenu;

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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.templates.FluidTank;

/**
 * Fuel extractor: one input slot and a rawbio tank. The "mode" in the persistent data (0 off,
 * 1 coal, 2 super_muka, 3 bio_toplivo) picks the item it turns into rawbio; "prog" counts the ticks
 * of the item in work.
 */
public class BioPererabotkaBlockEntity extends MachineBlockEntity {
	public static final int TIME = 20;
	/** Rawbio per item, by mode: coal 25 mB, super_muka 10 mB, bio_toplivo 100 mB. */
	public static final int[] AMOUNT = {0, 25, 10, 100};
	/**
	 * Only RAWBIO passes the tank filter; each content change calls m_7260_ with flag 2 and the
	 * state read back from the level.
	 */
	private final FluidTank fluidTank = new FluidTank(50000, fs -> fs.getFluid() == GenetatorsOresModFluids.RAWBIO.get()) {
		@Override
		protected void onContentsChanged() {
			super.onContentsChanged();
			m_6596_();
			f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
		}
	};
	/**
	 * Created once with the entity and never rebuilt, so after m_7651_ invalidates it the tank can
	 * no longer be reached through capabilities.
	 */
	private final LazyOptional<FluidTank> fluidOptional = LazyOptional.of(() -> fluidTank);

	public BioPererabotkaBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.BIO_PERERABOTKA.get(), position, state, 1);
	}

	/** The item mode 1..3 processes; null for off. */
	@Nullable
	public static Item inputFor(int mode) {
		// Modes outside 1..3, including 0 and negatives, give null; AMOUNT must likewise be
		// indexed only with 0..3, since it has four entries.
		return switch (mode) {
			case 1 -> Items.f_42413_;
			case 2 -> GenetatorsOresModItems.SUPER_MUKA.get();
			case 3 -> GenetatorsOresModItems.BIO_TOPLIVO.get();
			default -> null;
		};
	}

	public int getMode() {
		// The stored value is read with m_128459_ and cast to int, which drops any fraction: a
		// stored 2.7 gives mode 2, and a missing key gives 0, which is off.
		return (int) getPersistentData().m_128459_("mode");
	}

	public FluidTank getFluidTank() {
		return fluidTank;
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// The tank is read only when "fluidTank" holds a compound tag; otherwise it keeps its
		// current contents.
		if (compound.m_128423_("fluidTank") instanceof CompoundTag _compound)
			fluidTank.readFromNBT(_compound);
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		compound.m_128365_("fluidTank", fluidTank.writeToNBT(new CompoundTag()));
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("bio_pererabotka");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new BioPerIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Bio Processor");
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		// Any of the three inputs is accepted whatever the current mode and slot index, so mode
		// 1's item can be inserted while mode 3 is selected.
		for (int mode = 1; mode <= 3; mode++)
			if (stack.m_150930_(inputFor(mode)))
				return true;
		return false;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return false;
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		fluidOptional.invalidate();
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// The fluid handler is offered only while f_58859_ is false; other capabilities go to
		// MachineBlockEntity.
		if (!this.f_58859_ && capability == ForgeCapabilities.FLUID_HANDLER)
			return fluidOptional.cast();
		return super.getCapability(capability, facing);
	}
}
