/*
 * Runs a one-slot generator that keeps energy in a ThermalGeneratorEnergyStorage and pushes it to
 * one neighbouring block. Slot 0 takes items passing m_58399_, and until the upgrade is applied it
 * also takes the PRESS_IRON_2 item. applyUpgrade swaps in a storage of 100,000 capacity and
 * switches cycle length and output rate to their upgraded constants. pushEnergy sends at most
 * getOutputRatePerTick() per call to the neighbour's energy capability, simulating on both sides
 * first. The storage and its LazyOptional are replaced together in applyUpgrade and m_142466_, and
 * the old optional is invalidated so its holders see it as absent.
 */
package com.galvizo.block.entity;

import com.galvizo.block.ThermalGeneratorBlock;
import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.world.inventory.ThermIntMenu;

import io.netty.buffer.Unpooled;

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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public class ThermalGeneratorBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	// Параметры энергетики и апгрейда
	public static final int CAPACITY_BASE = 10_000;
	public static final int CAPACITY_UPGRADED = 100_000;
	public static final int MAX_EXTRACT = 1024;

	// Длительность цикла в тиках
	public static final int CYCLE_TICKS_BASE = 200;     // 10 секунд
	public static final int CYCLE_TICKS_UPGRADED = 20;   // 1 секунда

	// Длительность апгрейда в тиках
	public static final int UPGRADE_TICKS = 1200; // 60 секунд

	// Максимальная скорость передачи энергии во внешние потребители (FE/tick)
	public static final int FE_PER_TICK_OUTPUT_BASE = 50;
	public static final int FE_PER_TICK_OUTPUT_UPGRADED = 500;

	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(1, ItemStack.f_41583_);
	/**
	 * One wrapper per Direction, in Direction.values() order, so getCapability can pick a side's
	 * handler by facing.ordinal(). All of them are invalidated in m_7651_.
	 */
	private final LazyOptional<? extends IItemHandler>[] handlers =
			SidedInvWrapper.create(this, Direction.values());

	/**
	 * This storage is replaced rather than resized: applyUpgrade and m_142466_ each build a new
	 * instance. A reference obtained from getEnergy or getEnergyStorage before that still points
	 * at the discarded storage.
	 */
	private ThermalGeneratorEnergyStorage energy = new ThermalGeneratorEnergyStorage(CAPACITY_BASE, MAX_EXTRACT);
	/**
	 * Recreated with each new energy instance, and returned for ForgeCapabilities.ENERGY.
	 */
	private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.of(() -> energy);

	/**
	 * burning, fePerTick, load, upgrading and upgradeProgress are only set through setters,
	 * returned by getters and saved or loaded here. upgraded additionally selects capacity, cycle
	 * length, output rate and what slot 0 accepts.
	 */
	private boolean burning = false;
	private double fePerTick = 0;
	private int load = 0;
	private boolean upgraded = false;
	private boolean upgrading = false;
	private int upgradeProgress = 0;

	public ThermalGeneratorBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.THERMAL_GENERATOR.get(), position, state);
	}

	public IEnergyStorage getEnergyStorage() {
		return energy;
	}

	public ThermalGeneratorEnergyStorage getEnergy() {
		return energy;
	}

	public boolean isBurning() {
		return burning;
	}

	public void setBurning(boolean burning) {
		this.burning = burning;
	}

	public double getFePerTick() {
		return fePerTick;
	}

	public void setFePerTick(double fePerTick) {
		this.fePerTick = fePerTick;
	}

	public int getLoad() {
		return load;
	}

	public void setLoad(int load) {
		this.load = load;
	}

	public boolean isUpgraded() {
		return upgraded;
	}

	public boolean isUpgrading() {
		return upgrading;
	}

	public void setUpgrading(boolean upgrading) {
		this.upgrading = upgrading;
	}

	public int getUpgradeProgress() {
		return upgradeProgress;
	}

	public void setUpgradeProgress(int upgradeProgress) {
		this.upgradeProgress = upgradeProgress;
	}

	/**
	 * Each of these three getters picks its constant by upgraded: capacity 10,000 or 100,000,
	 * cycle 200 or 20 ticks, output 50 or 500 per tick.
	 */
	public int getCapacity() {
		return upgraded ? CAPACITY_UPGRADED : CAPACITY_BASE;
	}

	public int getCycleTicks() {
		return upgraded ? CYCLE_TICKS_UPGRADED : CYCLE_TICKS_BASE;
	}

	public int getOutputRatePerTick() {
		return upgraded ? FE_PER_TICK_OUTPUT_UPGRADED : FE_PER_TICK_OUTPUT_BASE;
	}

	public void applyUpgrade() {
		// Заменяет хранилище на расширенное, сохраняя текущую энергию до границы новой ёмкости
		this.upgraded = true;
		this.upgrading = false;
		this.upgradeProgress = 0;
		int oldStored = energy.getEnergyStored();
		// The old optional is invalidated before the replacement exists. Holders of it then see it
		// as absent, and a fresh getCapability call returns the new optional.
		energyOptional.invalidate();
		energy = new ThermalGeneratorEnergyStorage(CAPACITY_UPGRADED, MAX_EXTRACT);
		// With 7,500 stored, min(7,500, 100,000) carries all 7,500 into the new storage.
		energy.setEnergy(Math.min(oldStored, CAPACITY_UPGRADED));
		energyOptional = LazyOptional.of(() -> energy);
		m_6596_();
	}

	/**
	 * Does nothing unless the block at f_58858_ is a ThermalGeneratorBlock and the neighbour in
	 * direction facing.m_122428_() passes m_46749_ and has a block entity. The capability is
	 * requested for side rightSide.m_122424_().
	 */
	public void pushEnergy(Level level) {

		BlockState state = level.m_8055_(this.f_58858_);
		if (!(state.m_60734_() instanceof ThermalGeneratorBlock))
			return;
		Direction facing = state.m_61143_(ThermalGeneratorBlock.FACING);
		Direction rightSide = facing.m_122428_();
		BlockPos targetPos = this.f_58858_.m_121945_(rightSide);
		if (!level.m_46749_(targetPos))
			return;
		BlockEntity targetBE = level.m_7702_(targetPos);
		if (targetBE == null)
			return;
		targetBE.getCapability(ForgeCapabilities.ENERGY, rightSide.m_122424_()).ifPresent(target -> {
			if (!target.canReceive())
				return;
			int available = this.energy.getEnergyStored();
			if (available <= 0)
				return;
			int rate = getOutputRatePerTick();
			// Example: upgraded with 300 stored, toSend is min(500, 300) = 300. If the target's
			// simulated receive takes 200, the simulated extract also gives 200, because
			// MAX_EXTRACT 1024 exceeds both rates. Those 200 then move for real.
			int toSend = Math.min(rate, available);
			// Both simulations run before anything changes, so nothing is drained when the target
			// would take nothing.
			int accepted = target.receiveEnergy(toSend, true); // simulate
			if (accepted <= 0)
				return;
			int drained = this.energy.extractEnergy(accepted, true); // simulate pull
			if (drained <= 0)
				return;
			// фактическая передача
			this.energy.extractEnergy(drained, false);
			target.receiveEnergy(drained, false);
			m_6596_();
		});
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// As in other containers here, a false m_59631_ result resets the list to fresh f_41583_
		// slots of the current size before m_18980_ reads items.
		if (!this.m_59631_(compound)) {
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		}
		ContainerHelper.m_18980_(compound, this.stacks);
		this.burning = compound.m_128471_("burning");
		this.fePerTick = compound.m_128459_("fePerTick");
		this.load = compound.m_128451_("load");
		this.upgraded = compound.m_128471_("upgraded");
		this.upgrading = compound.m_128471_("upgrading");
		this.upgradeProgress = compound.m_128451_("upgradeProgress");
		// Пересоздаём хранилище под уровень улучшения
		int capacity = this.upgraded ? CAPACITY_UPGRADED : CAPACITY_BASE;
		this.energy = new ThermalGeneratorEnergyStorage(capacity, MAX_EXTRACT);
		this.energy.setEnergy(compound.m_128451_("energy"));
		this.energyOptional.invalidate();
		this.energyOptional = LazyOptional.of(() -> this.energy);
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		// Items are written only when m_59634_ returns false. Energy and the other fields are
		// always written, under the same keys m_142466_ reads.
		if (!this.m_59634_(compound)) {
			ContainerHelper.m_18973_(compound, this.stacks);
		}
		compound.m_128405_("energy", this.energy.getEnergyStored());
		compound.m_128379_("burning", this.burning);
		compound.m_128347_("fePerTick", this.fePerTick);
		compound.m_128405_("load", this.load);
		compound.m_128379_("upgraded", this.upgraded);
		compound.m_128379_("upgrading", this.upgrading);
		compound.m_128405_("upgradeProgress", this.upgradeProgress);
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
		return Component.m_237113_("thermal_generator");
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		// The menu receives a new unpooled FriendlyByteBuf into which m_130064_ has written
		// f_58858_.
		return new ThermIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Thermal Generator");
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
		// The list starts with a single slot, so any index other than 0 is refused.
		if (index != 0) {
			return false;
		}
		// После активации улучшения принимаем только топливо
		if (this.upgraded) {
			return AbstractFurnaceBlockEntity.m_58399_(stack);
		}
		// До активации принимаем топливо или предмет улучшения
		if (AbstractFurnaceBlockEntity.m_58399_(stack)) {
			return true;
		}
		return isUpgradeItem(stack);
	}

	private static boolean isUpgradeItem(ItemStack stack) {
		return stack.m_150930_(GenetatorsOresModItems.PRESS_IRON_2.get());
	}

	@Override
	public int[] m_7071_(Direction side) {
		return new int[] { 0 };
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
		return this.m_7013_(index, stack);
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return false;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// When f_58859_ is false, side-less item requests get a new InvWrapper optional on each
		// call, sided item requests get the pre-built handler by ordinal, and energy requests get
		// the current energyOptional. In every other case the superclass answers.
		if (!this.f_58859_) {
			if (capability == ForgeCapabilities.ITEM_HANDLER) {
				if (facing == null)
					return LazyOptional.of(() -> new InvWrapper(this)).cast();
				return handlers[facing.ordinal()].cast();
			}
			if (capability == ForgeCapabilities.ENERGY)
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
