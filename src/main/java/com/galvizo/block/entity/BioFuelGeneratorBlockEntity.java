/*
 * Holds one upgrade slot, a rawbio tank and an energy storage, and offers all three as
 * capabilities from every side. The burning, load and upgrade-progress fields are set from outside
 * and are only saved, loaded and returned here. The upgraded flag picks both the cycle length and
 * the storage size, so applyUpgrade and loading each build a new storage object through
 * setStorage.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModFluids;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.BioFuelGeneratorMenu;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Burns rawbio from its tank into FE (BioFuelGeneratorProcedure runs the cycle). Slot 0 takes the
 * press_gold_2 upgrade, which raises capacity and shortens the cycle. Energy can only be pulled
 * out, as from the thermal generator.
 */
public class BioFuelGeneratorBlockEntity extends BlockEntity implements MenuProvider {
	/**
	 * A full tank of 5,000 mB holds 50 lots of FLUID_PER_CYCLE.
	 */
	public static final int TANK_CAPACITY = 5_000;
	/**
	 * Base storage equals 10 cycles of FE_PER_CYCLE; the upgraded one equals 100 cycles.
	 */
	public static final int CAPACITY_BASE = 40_000;
	public static final int CAPACITY_UPGRADED = 400_000;
	public static final int MAX_EXTRACT = 1024;
	public static final int CYCLE_TICKS_BASE = 100;
	/**
	 * Only the cycle length depends on the upgrade: 100 ticks before it and 20 after, while the
	 * per-cycle fluid and FE getters return fixed values.
	 */
	public static final int CYCLE_TICKS_UPGRADED = 20;
	public static final int FLUID_PER_CYCLE = 100;
	public static final int FE_PER_CYCLE = 4_000;

	private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
		@Override
		public boolean isItemValid(int slot, ItemStack stack) {
			return stack.m_150930_(GenetatorsOresModItems.PRESS_GOLD_2.get());
		}

		@Override
		protected void onContentsChanged(int slot) {
			m_6596_();
		}
	};

	/**
	 * The filter admits only RAWBIO, so other fluids are refused on fill; each content change also
	 * calls m_7260_ on f_58857_ with flag 3, so the level must be set whenever the tank changes.
	 */
	private final FluidTank fluidTank = new FluidTank(TANK_CAPACITY, fs -> fs.getFluid() == GenetatorsOresModFluids.RAWBIO.get()) {
		@Override
		protected void onContentsChanged() {
			super.onContentsChanged();
			m_6596_();
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
		}
	};

	/**
	 * Not final: setStorage replaces this object, so a reference taken from getEnergyStorage
	 * before an upgrade or load points at the old storage afterwards.
	 */
	private ThermalGeneratorEnergyStorage energy = new ThermalGeneratorEnergyStorage(CAPACITY_BASE, MAX_EXTRACT);

	/**
	 * All three optionals stay empty until onLoad fills them, so getCapability finds nothing
	 * before then.
	 */
	private LazyOptional<IItemHandler> itemOptional = LazyOptional.empty();
	private LazyOptional<IFluidHandler> fluidOptional = LazyOptional.empty();
	private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.empty();

	private boolean burning = false;
	private int load = 0;
	private boolean upgraded = false;
	private boolean upgrading = false;
	private int upgradeProgress = 0;

	public BioFuelGeneratorBlockEntity(BlockPos pos, BlockState state) {
		super(GenetatorsOresModBlockEntities.BIO_FUEL_GENERATOR.get(), pos, state);
	}

	public ItemStackHandler getItemHandler() { return itemHandler; }

	public FluidTank getFluidTank() { return fluidTank; }

	public int getTankCapacity() { return fluidTank.getCapacity(); }

	public IEnergyStorage getEnergyStorage() { return energy; }

	public int addEnergy(int amount) {
		// The rules for adding energy come from ThermalGeneratorEnergyStorage; the entity is
		// marked changed only when at least 1 FE went in.
		int added = energy.addEnergy(amount);
		if (added > 0)
			m_6596_();
		return added;
	}

	public boolean isBurning() { return burning; }

	public void setBurning(boolean burning) { this.burning = burning; }

	public int getLoad() { return load; }

	public void setLoad(int load) { this.load = load; }

	public boolean isUpgraded() { return upgraded; }

	public boolean isUpgrading() { return upgrading; }

	public void setUpgrading(boolean upgrading) { this.upgrading = upgrading; }

	public int getUpgradeProgress() { return upgradeProgress; }

	public void setUpgradeProgress(int upgradeProgress) { this.upgradeProgress = upgradeProgress; }

	public int getCycleTicks() { return upgraded ? CYCLE_TICKS_UPGRADED : CYCLE_TICKS_BASE; }

	public int getFePerCycle() { return FE_PER_CYCLE; }

	public int getFluidPerCycle() { return FLUID_PER_CYCLE; }

	/**
	 * Swaps in the larger storage, keeping the stored FE.
	 */
	public void applyUpgrade() {
		// upgraded must be true before setStorage runs, because setStorage reads it to pick the
		// capacity; for example, 35,000 FE stored at base moves into a fresh 400,000 storage.
		this.upgraded = true;
		this.upgrading = false;
		this.upgradeProgress = 0;
		setStorage(energy.getEnergyStored());
		m_6596_();
	}

	private void setStorage(int stored) {
		energy = new ThermalGeneratorEnergyStorage(upgraded ? CAPACITY_UPGRADED : CAPACITY_BASE, MAX_EXTRACT);
		energy.setEnergy(stored);
		// Holders of the old optional must drop it; a new one is made only once capabilities exist.
		if (energyOptional.isPresent()) {
			energyOptional.invalidate();
			energyOptional = LazyOptional.of(() -> energy);
		}
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		// Keys must match those written in m_183515_; absent int and boolean keys read as 0 and
		// false.
		super.m_142466_(tag);
		itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
		fluidTank.readFromNBT(tag.m_128469_("fluidTank"));
		burning = tag.m_128471_("burning");
		load = tag.m_128451_("load");
		upgraded = tag.m_128471_("upgraded");
		upgrading = tag.m_128471_("upgrading");
		upgradeProgress = tag.m_128451_("upgradeProgress");
		// Storage is rebuilt last, after upgraded is read, so its size matches the loaded flag
		// rather than the one held before the load.
		setStorage(tag.m_128451_("energy"));
	}

	@Override
	public void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128365_("Inventory", itemHandler.serializeNBT());
		tag.m_128365_("fluidTank", fluidTank.writeToNBT(new CompoundTag()));
		tag.m_128405_("energy", energy.getEnergyStored());
		tag.m_128379_("burning", burning);
		tag.m_128405_("load", load);
		tag.m_128379_("upgraded", upgraded);
		tag.m_128379_("upgrading", upgrading);
		tag.m_128405_("upgradeProgress", upgradeProgress);
	}

	@Override
	public CompoundTag m_5995_() {
		// m_58483_ below returns a ClientboundBlockEntityDataPacket made from this entity, while
		// the update tag itself comes from m_187480_.
		return this.m_187480_();
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// The suppliers read the fields when first resolved; later energy swaps reach capability
		// holders only through setStorage's invalidate-and-replace.
		itemOptional = LazyOptional.of(() -> itemHandler);
		fluidOptional = LazyOptional.of(() -> fluidTank);
		energyOptional = LazyOptional.of(() -> energy);
	}

	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		// Once invalidated, each optional stays empty until onLoad assigns a new one, and
		// setStorage will not rebuild the energy optional because isPresent is false after
		// invalidation.
		itemOptional.invalidate();
		fluidOptional.invalidate();
		energyOptional.invalidate();
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		// The side is ignored: every face, and a null side, gets the same handlers.
		if (cap == ForgeCapabilities.ITEM_HANDLER)
			return itemOptional.cast();
		if (cap == ForgeCapabilities.FLUID_HANDLER)
			return fluidOptional.cast();
		if (cap == ForgeCapabilities.ENERGY)
			return energyOptional.cast();
		return super.getCapability(cap, side);
	}

	@Override
	public Component m_5446_() {
		return Component.m_237115_("block.galvizo.bio_fuel_generator");
	}

	@Nullable
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		// The menu gets a fresh buffer carrying only this entity's position, written with
		// m_130064_.
		return new BioFuelGeneratorMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(f_58858_));
	}
}
