/*
 * Runs a machine that turns one seed-like item into a set of harvest stacks for each timed cycle,
 * using energy and lamp wear. tick drives a two-state loop: while idle it checks lamp, seed,
 * energy (internal buffer or a tagged battery) and output room, then startGrowing pays the costs.
 * While growing it advances progressTicks, derives currentAge, and on completion finishCycle
 * routes drops into the seed slot, the output slots or the world. Inventory, energy and cycle
 * fields are written to NBT and to the update tag. External callers reach them through capability
 * wrappers that allow insertion only into slots 0–3 and extraction only from the output slots.
 */
package com.galvizo.block.entity;

import com.galvizo.block.GreenhouseBlock;
import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.item.SuperMukaItem;
import com.galvizo.world.inventory.GreenhouseMenu;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class GreenhouseBlockEntity extends BlockEntity implements MenuProvider {
	/**
	 * receiveEnergy clamps every insert so energyStored never exceeds this value.
	 */
	public static final int ENERGY_CAPACITY = 50_000;

	/**
	 * Slots 0 to 3 are the input slots; GreenhouseItemHandler uses SLOT_MUKA as the boundary
	 * between input and output slots.
	 */
	public static final int SLOT_LAMP = 0;
	public static final int SLOT_SEEDS = 1;
	public static final int SLOT_BATTERY = 2;
	public static final int SLOT_MUKA = 3;

	/**
	 * Outputs occupy slots 4 through 19.
	 */
	public static final int SLOT_OUTPUT_START = 4;
	public static final int SLOT_OUTPUT_COUNT = 16;
	/**
	 * 4 + 16 = 20 slots in total, the size given to itemHandler.
	 */
	public static final int SLOT_COUNT = SLOT_OUTPUT_START + SLOT_OUTPUT_COUNT;

	/**
	 * A muka item trades energy for speed: a 20-tick cycle for 3000 FE, against the lamp-based
	 * values from getCycleParams, whose fallback is 1200 ticks for 500 FE.
	 */
	public static final int CYCLE_TICKS_MUKA = 20;
	public static final int CYCLE_FE_MUKA = 3000;

	public static final int CYCLE_TICKS_DEFAULT = 1200;
	public static final int CYCLE_FE_DEFAULT = 500;

	public static final TagKey<Item> SEED_TAG = ItemTags.create(new ResourceLocation("forge", "seeds"));
	public static final TagKey<Item> BATTERY_TAG = ItemTags.create(new ResourceLocation("forge", "batterys"));
	public static final TagKey<Item> LAMP_TAG = ItemTags.create(new ResourceLocation("forge", "lamps"));

	/**
	 * Passes for anything in SEED_TAG plus two hard-coded items. The same test also decides which
	 * drops addDrop sends back to the seed slot.
	 */
	public static boolean isSeedOrCrop(ItemStack stack) {
		if (stack.m_41619_()) return false;
		if (stack.m_204117_(SEED_TAG)) return true;
		Item item = stack.m_41720_();
		if (item == Items.f_42619_) return true;
		if (item == Items.f_42620_) return true;
		return false;
	}

	/**
	 * Backing store for all 20 slots. isItemValid returns false for slots 4–19, so insertItem
	 * cannot place anything there; addDrop fills them with setStackInSlot and in-place growth.
	 */
	private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
		@Override
		public boolean isItemValid(int slot, ItemStack stack) {
			if (slot == SLOT_LAMP) return isLamp(stack);
			if (slot == SLOT_SEEDS) return isSeedOrCrop(stack);
			if (slot == SLOT_BATTERY) return stack.m_204117_(BATTERY_TAG);
			if (slot == SLOT_MUKA) return stack.m_41720_() instanceof SuperMukaItem;
			return false;
		}

		@Override
		protected void onContentsChanged(int slot) {
			// Marks the entity for saving and, when m_5776_ is false, sends a block update with
			// flag 3 so clients pick up the changed slot.
			m_6596_();
			if (f_58857_ != null && !f_58857_.m_5776_()) {
				f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
			}
		}
	};

	private int energyStored = 0;
	/**
	 * The energy storage only accepts energy. extractEnergy always returns 0, so energy leaves
	 * only through spendEnergyImmediate.
	 */
	private final IEnergyStorage energyStorage = new IEnergyStorage() {
		@Override
		public int receiveEnergy(int maxReceive, boolean simulate) {
			// Accepts only the free room. For example, with 49,000 stored and maxReceive 2,000,
			// can = min(1,000, 2,000) = 1,000. A full buffer gives can <= 0, which returns 0
			// without changes.
			int can = Math.min(ENERGY_CAPACITY - energyStored, maxReceive);
			if (can <= 0) return 0;
			if (!simulate) {
				energyStored += can;
				m_6596_();
				if (f_58857_ != null && !f_58857_.m_5776_()) {
					f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
				}
			}
			return can;
		}

		@Override
		public int extractEnergy(int maxExtract, boolean simulate) {
			return 0;
		}

		@Override
		public int getEnergyStored() {
			return energyStored;
		}

		@Override
		public int getMaxEnergyStored() {
			return ENERGY_CAPACITY;
		}

		@Override
		public boolean canExtract() {
			return false;
		}

		@Override
		public boolean canReceive() {
			return true;
		}
	};

	private LazyOptional<IItemHandler> itemHandlerOptional = LazyOptional.empty();
	private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.empty();

	/**
	 * Ticks spent in the current cycle. It is compared with totalCycleTicks to derive the age and
	 * to detect the end of the cycle.
	 */
	private int progressTicks = 0;
	/**
	 * 一个周期的总 ticks 数（CYCLE_TICKS_MUKA / lamp 提供）。
	 */
	private int totalCycleTicks = 0;
	/**
	 * 当前 age。
	 */
	private int currentAge = 0;
	/**
	 * 完整生长链的最大 age 值（取自 plantedSeed 对应的 plant BlockState 的 age 上限）。
	 */
	private int maxAge = 0;

	/**
	 * growing selects which branch of tick runs. plantedSeed is a one-item copy of the seed used
	 * for the running cycle; it is what canContinue and finishCycle read, not the seed slot.
	 */
	private boolean growing = false;
	private ItemStack plantedSeed = ItemStack.f_41583_;

	public GreenhouseBlockEntity(BlockPos pos, BlockState state) {
		super(GenetatorsOresModBlockEntities.GREENHOUSE.get(), pos, state);
	}

	public static void tick(Level level, BlockPos pos, BlockState state, GreenhouseBlockEntity be) {
		// All cycle logic runs only where m_5776_ is false; elsewhere the fields change only
		// through handleUpdateTag.
		if (level.m_5776_()) return;

		if (be.growing) {
			// 停止检测
			if (!be.canContinue()) {
				be.stopGrowing(level, pos, state);
				return;
			}
			// 生长中：只推进进度
			be.progressTicks++;
			if (be.maxAge > 0 && be.totalCycleTicks > 0) {
				// The visible age scales linearly with progress. For example, with maxAge 7,
				// totalCycleTicks 1200 and progressTicks 600, the result is 600 * 7 / 1200 = 3.
				// Integer division keeps the age below maxAge until the last tick. A sync is sent
				// only when the value changes.
				int newAge = Math.min(be.maxAge, be.progressTicks * be.maxAge / be.totalCycleTicks);
				if (newAge != be.currentAge) {
					be.currentAge = newAge;
					be.sync(level, pos);
				}
			}
			// A second sync every 20 game ticks keeps progressTicks on the client current between
			// age steps.
			if (level.m_46467_() % 20 == 0) {
				be.sync(level, pos);
			}
			// Drops are produced before the fields are reset. plantedSeed is not cleared here and
			// stays set until the next startGrowing or stopGrowing overwrites it.
			if (be.progressTicks >= be.totalCycleTicks) {
				be.finishCycle(level, pos);
				be.growing = false;
				be.progressTicks = 0;
				be.totalCycleTicks = 0;
				be.currentAge = 0;
				be.maxAge = 0;
				be.m_6596_();
				return;
			}
			be.setWorking(level, pos, state, true);
			return;
		}

		// 空闲状态 -- 检测工作启动条件
		ItemStack lamp = be.itemHandler.getStackInSlot(SLOT_LAMP);
		ItemStack seed = be.itemHandler.getStackInSlot(SLOT_SEEDS);
		ItemStack battery = be.itemHandler.getStackInSlot(SLOT_BATTERY);
		ItemStack muka = be.itemHandler.getStackInSlot(SLOT_MUKA);

		// Each failed start condition also sets WORKING to false, so the block state reflects the
		// idle machine.
		if (lamp.m_41619_() || !isLamp(lamp)) {
			be.setWorking(level, pos, state, false);
			return;
		}
		if (seed.m_41619_() || !isSeedOrCrop(seed)) {
			be.setWorking(level, pos, state, false);
			return;
		}

		// Muka presence is tested on the stack alone here, while startGrowing also checks that it
		// is a SuperMukaItem before choosing the 20-tick cycle.
		int requiredFe = muka.m_41619_() ? getCycleParams(lamp)[1] : CYCLE_FE_MUKA;
		boolean hasEnergy = be.energyStored >= requiredFe;

		if (!hasEnergy) {
			// Without enough internal energy, the battery by itself must hold at least requiredFe
			// for the start to go ahead, even though spendEnergyImmediate would also accept
			// internal energy and battery energy combined.
			if (battery.m_41619_() || !battery.m_204117_(BATTERY_TAG)) {
				be.setWorking(level, pos, state, false);
				return;
			}
			var opt = battery.getCapability(ForgeCapabilities.ENERGY).resolve();
			if (opt.isEmpty() || opt.get().getEnergyStored() < requiredFe) {
				be.setWorking(level, pos, state, false);
				return;
			}
		}

		// The drop list checked here is rolled separately from the one finishCycle later produces,
		// and it is enough for one drop to fit; the others can end up in the world through
		// addDrop.
		if (!be.hasOutputSpace(seed, level)) {
			be.setWorking(level, pos, state, false);
			return;
		}

		be.startGrowing(level, pos, state, lamp, seed, muka, requiredFe);
	}

	/** 成长期间保持条件：灯在 + 种子在 */
	private boolean canContinue() {
		// The seed test reads plantedSeed rather than the seed slot, so taking the remaining seeds
		// out does not interrupt a running cycle; removing the lamp or a non-lamp in its slot
		// does.
		ItemStack lamp = itemHandler.getStackInSlot(SLOT_LAMP);
		if (lamp.m_41619_() || !isLamp(lamp)) return false;
		if (plantedSeed.m_41619_()) return false;
		return true;
	}

	private boolean hasOutputSpace(ItemStack seed, Level level) {
		List<ItemStack> drops = getVanillaDrops(seed, level);
		for (ItemStack drop : drops) {
			if (canFit(drop)) return true;
		}
		return false;
	}

	/**
	 * Uses the same placement order as addDrop: seed-like stacks first try the seed slot, then
	 * every stack tries the output slots in order. A slot counts only when it is empty or passes
	 * m_150942_ with the whole count fitting under m_41741_; partial merges are not considered.
	 */
	private boolean canFit(ItemStack stack) {
		if (stack.m_41619_()) return true;
		if (isSeedOrCrop(stack)) {
			ItemStack exist = itemHandler.getStackInSlot(SLOT_SEEDS);
			if (exist.m_41619_()) return true;
			if (ItemStack.m_150942_(exist, stack)
					&& exist.m_41613_() + stack.m_41613_() <= exist.m_41741_()) return true;
		}
		for (int i = SLOT_OUTPUT_START; i < SLOT_COUNT; i++) {
			ItemStack exist = itemHandler.getStackInSlot(i);
			if (exist.m_41619_()) return true;
			if (ItemStack.m_150942_(exist, stack)
					&& exist.m_41613_() + stack.m_41613_() <= exist.m_41741_()) return true;
		}
		return false;
	}

	private void startGrowing(Level level, BlockPos pos, BlockState state,
							  ItemStack lamp, ItemStack seed, ItemStack muka, int requiredFe) {
		// Every check that can fail runs before spendEnergyImmediate, so a seed with no known
		// plant block or no usable integer property never costs energy. The function returns
		// quietly, and tick retries on the next tick.
		boolean hasMuka = !muka.m_41619_() && muka.m_41720_() instanceof SuperMukaItem;

		Block plantBlock = getPlantBlock(seed);
		if (plantBlock == null) return;

		IntegerProperty ageProp = getAgeProperty(plantBlock);
		if (ageProp == null) return;

		// An age property with values 0..7 has 8 entries, giving max = 7. A property with only one
		// value returns here.
		int max = ageProp.m_6908_().size() - 1;
		if (max <= 0) return;

		if (!spendEnergyImmediate(requiredFe)) return;

		this.maxAge = max;
		this.currentAge = 0;
		this.totalCycleTicks = hasMuka ? CYCLE_TICKS_MUKA : getCycleParams(lamp)[0];
		this.progressTicks = 0;
		this.growing = true;
		// A single copy is stored, because the slot stack is shrunk next and may reach zero.
		this.plantedSeed = seed.m_41777_();
		this.plantedSeed.m_41764_(1);

		// Seed, muka and lamp are changed in place, which does not trigger onContentsChanged. The
		// explicit m_6596_ and sync below make sure the changes are saved and sent.
		seed.m_41774_(1);
		if (hasMuka) muka.m_41774_(1);
		// Each cycle adds one point of wear to a lamp that passes m_41763_. Once newDamage reaches
		// m_41776_ the slot is emptied; for example, with m_41776_ = 100 and current damage 99,
		// newDamage is 100 and the lamp is removed.
		if (lamp.m_41763_()) {
			int newDamage = lamp.m_41773_() + 1;
			if (newDamage >= lamp.m_41776_()) {
				itemHandler.setStackInSlot(SLOT_LAMP, ItemStack.f_41583_);
			} else {
				lamp.m_41721_(newDamage);
			}
		}

		setWorking(level, pos, state, true);
		m_6596_();
		sync(level, pos);
	}

	/**
	 * Takes from the internal buffer first. Otherwise the battery pays the remainder and the
	 * buffer is emptied. For example, fe 500 with 200 stored gives remaining 300; the battery
	 * gives 300, and energyStored becomes 0.
	 */
	private boolean spendEnergyImmediate(int fe) {
		if (energyStored >= fe) {
			energyStored -= fe;
			m_6596_();
			return true;
		}
		int remaining = fe - energyStored;
		ItemStack battery = itemHandler.getStackInSlot(SLOT_BATTERY);
		if (battery.m_41619_() || !battery.m_204117_(BATTERY_TAG)) return false;
		var opt = battery.getCapability(ForgeCapabilities.ENERGY).resolve();
		if (opt.isEmpty()) return false;
		IEnergyStorage bat = opt.get();
		int availableFromBat = bat.getEnergyStored();
		// The combined amount must cover fe before any extraction is attempted.
		if (energyStored + availableFromBat < fe) return false;
		int extracted = bat.extractEnergy(remaining, false);
		int shortfall = remaining - extracted;
		// If the battery gives less than it reported, the extracted amount is added to the buffer
		// instead of being lost, and the start is refused.
		if (shortfall > 0) {
			energyStored += extracted;
			return false;
		}
		energyStored = 0;
		m_6596_();
		return true;
	}

	/** 一周期走完：产出一套普通产物，种子类产物优先放回种子槽。 */
	private void finishCycle(Level level, BlockPos pos) {
		if (plantedSeed.m_41619_()) return;
		// A fresh drop list is rolled here, so the counts can differ from the ones hasOutputSpace
		// checked.
		List<ItemStack> drops = getVanillaDrops(plantedSeed, level);
		for (ItemStack drop : drops) {
			addDrop(drop);
		}
	}

	/**
	 * Places a whole stack at a time: the seed slot first for seed-like stacks, then the first
	 * output slot that is empty or accepts the full count. A stack that fits nowhere in whole is
	 * spawned at the block position with Block.m_49840_.
	 */
	private void addDrop(ItemStack stack) {
		if (stack.m_41619_()) return;
		if (isSeedOrCrop(stack)) {
			ItemStack seedSlot = itemHandler.getStackInSlot(SLOT_SEEDS);
			if (seedSlot.m_41619_()) {
				// A copy is stored so the slot does not share the drop list's stack instance.
				itemHandler.setStackInSlot(SLOT_SEEDS, stack.m_41777_());
				return;
			}
			if (ItemStack.m_150942_(seedSlot, stack)
					&& seedSlot.m_41613_() + stack.m_41613_() <= seedSlot.m_41741_()) {
				// Growing in place does not trigger onContentsChanged; the m_6596_ in tick after
				// finishCycle covers saving.
				seedSlot.m_41769_(stack.m_41613_());
				return;
			}
		}
		for (int i = SLOT_OUTPUT_START; i < SLOT_COUNT; i++) {
			ItemStack exist = itemHandler.getStackInSlot(i);
			if (exist.m_41619_()) {
				itemHandler.setStackInSlot(i, stack.m_41777_());
				return;
			}
			if (ItemStack.m_150942_(exist, stack)
					&& exist.m_41613_() + stack.m_41613_() <= exist.m_41741_()) {
				exist.m_41769_(stack.m_41613_());
				return;
			}
		}
		if (f_58857_ != null) {
			Block.m_49840_(f_58857_, f_58858_, stack);
		}
	}

	private void stopGrowing(Level level, BlockPos pos, BlockState state) {
		// Ending a cycle early gives nothing back: the seed, muka, lamp wear and energy spent in
		// startGrowing are not returned.
		this.growing = false;
		this.progressTicks = 0;
		this.totalCycleTicks = 0;
		this.currentAge = 0;
		this.maxAge = 0;
		this.plantedSeed = ItemStack.f_41583_;
		setWorking(level, pos, state, false);
		m_6596_();
		sync(level, pos);
	}

	private void setWorking(Level level, BlockPos pos, BlockState state, boolean value) {
		// Writes the block state only when WORKING exists and differs, so repeated calls each tick
		// do not cause block updates.
		if (state.m_61138_(GreenhouseBlock.WORKING) && state.m_61143_(GreenhouseBlock.WORKING) != value) {
			level.m_7731_(pos, state.m_61124_(GreenhouseBlock.WORKING, value), 3);
		}
	}

	private void sync(Level level, BlockPos pos) {
		// Re-sends the current state with flag 3 to trigger a block update, which delivers the
		// data from getUpdatePacket to clients.
		BlockState bs = level.m_8055_(pos);
		level.m_7260_(pos, bs, bs, 3);
	}

	private static boolean isLamp(ItemStack stack) {
		return stack.m_204117_(LAMP_TAG);
	}

	/** 根据种子物品反推植物方块。 */
	private static Block getPlantBlock(ItemStack seed) {
		Item item = seed.m_41720_();
		if (item == Items.f_42404_) return Blocks.f_50092_;
		if (item == Items.f_42733_) return Blocks.f_50444_;
		if (item == Items.f_42578_) return Blocks.f_50190_;
		if (item == Items.f_42577_) return Blocks.f_50189_;
		if (item == Items.f_42619_) return Blocks.f_50249_;
		if (item == Items.f_42620_) return Blocks.f_50250_;
		if (item == Items.f_42588_) return Blocks.f_50200_;
		for (Block block : ForgeRegistries.BLOCKS) {
			if (block instanceof CropBlock crop) {
				Item baseSeed = getBaseSeedReflective(crop);
				if (baseSeed == item) return block;
			}
		}
		return null;
	}

	/** 反射调用 CropBlock.getBaseSeedId()，失败返回 null。 */
	private static Item getBaseSeedReflective(CropBlock crop) {
		try {
			// The lookup finds the method declared on CropBlock, but Method.invoke dispatches
			// virtually, so a subclass override supplies the result. Any reflection failure
			// results in null, and that crop is skipped.
			Method m = CropBlock.class.getDeclaredMethod("m_6404_");
			m.setAccessible(true);
			Object result = m.invoke(crop);
			if (!(result instanceof ItemLike il)) return null;
			return il.m_5456_();
		} catch (Exception e) {
			return null;
		}
	}

	/** 找方块的 age 整型属性，没有则取第一个整型属性，都没有返回 null。 */
	private static IntegerProperty getAgeProperty(Block block) {
		// An integer property named "age" is preferred. Otherwise the first integer property in
		// m_61147_ order is used, which makes maxAge depend on that property's value count.
		BlockState state = block.m_49966_();
		for (Property<?> prop : state.m_61147_()) {
			if (prop instanceof IntegerProperty ip) {
				if (ip.m_61708_().equals("age")) return ip;
			}
		}
		for (Property<?> prop : state.m_61147_()) {
			if (prop instanceof IntegerProperty ip) return ip;
		}
		return null;
	}

	/** 返回 [totalTicks, requiredFe]，根据灯等级。 */
	private static int[] getCycleParams(ItemStack lamp) {
		if (lamp.m_41619_()) return new int[]{CYCLE_TICKS_DEFAULT, CYCLE_FE_DEFAULT};
		Item lampItem = lamp.m_41720_();
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(lampItem);
		if (id == null) return new int[]{CYCLE_TICKS_DEFAULT, CYCLE_FE_DEFAULT};
		// Only the path is compared, so an item from any namespace whose path is, for example,
		// "dia_lamp" gets 300 ticks (15 seconds at 20 ticks per second) for 1250 FE. Faster lamps
		// cost more energy per cycle.
		switch (id.m_135815_()) {
			case "gold_lamp": return new int[]{900, 750};
			case "em_lamp": return new int[]{600, 1000};
			case "dia_lamp": return new int[]{300, 1250};
			case "lamp":
			default: return new int[]{CYCLE_TICKS_DEFAULT, CYCLE_FE_DEFAULT};
		}
	}

	/**
	 * 得到一颗种子对应的"普通产物"列表。
	 * 对 vanilla 植物直接枚举物品类型，对其他作物直接用种子本身占位。
	 */
	private static List<ItemStack> getVanillaDrops(ItemStack seed, Level level) {
		List<ItemStack> result = new ArrayList<>();
		Item item = seed.m_41720_();
		// A new random source is created only when no level is given; hasOutputSpace and
		// finishCycle always pass one.
		RandomSource rnd = level != null ? level.f_46441_ : RandomSource.m_216327_();
		if (item == Items.f_42404_) {
			result.add(new ItemStack(Items.f_42405_, 1));
			result.add(new ItemStack(Items.f_42404_, 1 + rnd.m_188503_(4)));
		} else if (item == Items.f_42733_) {
			result.add(new ItemStack(Items.f_42732_, 1));
			result.add(new ItemStack(Items.f_42733_, 1 + rnd.m_188503_(4)));
		} else if (item == Items.f_42578_) {
			result.add(new ItemStack(Items.f_42575_, 3 + rnd.m_188503_(5)));
			result.add(new ItemStack(Items.f_42578_, 1 + rnd.m_188503_(4)));
		} else if (item == Items.f_42577_) {
			result.add(new ItemStack(Items.f_42046_, 1));
			result.add(new ItemStack(Items.f_42577_, 1 + rnd.m_188503_(4)));
		} else if (item == Items.f_42619_) {
			result.add(new ItemStack(Items.f_42619_, 1 + rnd.m_188503_(4)));
		} else if (item == Items.f_42620_) {
			result.add(new ItemStack(Items.f_42620_, 1 + rnd.m_188503_(4)));
			// The extra stack is added only when m_188503_(50) returns 0.
			if (rnd.m_188503_(50) == 0) {
				result.add(new ItemStack(Items.f_42675_, 1));
			}
		} else if (item == Items.f_42588_) {
			result.add(new ItemStack(Items.f_42588_, 2 + rnd.m_188503_(3)));
		} else {
			// 未知作物：暂时用种子本身占位
			result.add(new ItemStack(item, 1 + rnd.m_188503_(4)));
		}
		return result;
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
		energyStored = tag.m_128451_("Energy");
		growing = tag.m_128471_("Growing");
		progressTicks = tag.m_128451_("ProgressTicks");
		totalCycleTicks = tag.m_128451_("TotalCycleTicks");
		currentAge = tag.m_128451_("CurrentAge");
		maxAge = tag.m_128451_("MaxAge");
		// PlantedSeed is written only when present. An absent key clears plantedSeed.
		if (tag.m_128441_("PlantedSeed")) {
			plantedSeed = ItemStack.m_41712_(tag.m_128469_("PlantedSeed"));
		} else {
			plantedSeed = ItemStack.f_41583_;
		}
	}

	@Override
	public void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128365_("Inventory", itemHandler.serializeNBT());
		tag.m_128405_("Energy", energyStored);
		tag.m_128379_("Growing", growing);
		tag.m_128405_("ProgressTicks", progressTicks);
		tag.m_128405_("TotalCycleTicks", totalCycleTicks);
		tag.m_128405_("CurrentAge", currentAge);
		tag.m_128405_("MaxAge", maxAge);
		if (!plantedSeed.m_41619_()) {
			tag.m_128365_("PlantedSeed", plantedSeed.m_41739_(new CompoundTag()));
		}
	}

	@Override
	public CompoundTag m_5995_() {
		CompoundTag tag = super.m_5995_();
		tag.m_128365_("Inventory", itemHandler.serializeNBT());
		tag.m_128405_("Energy", energyStored);
		tag.m_128379_("Growing", growing);
		tag.m_128405_("CurrentAge", currentAge);
		tag.m_128405_("MaxAge", maxAge);
		tag.m_128405_("ProgressTicks", progressTicks);
		tag.m_128405_("TotalCycleTicks", totalCycleTicks);
		if (!plantedSeed.m_41619_()) {
			tag.m_128365_("PlantedSeed", plantedSeed.m_41739_(new CompoundTag()));
		}
		return tag;
	}

	@Override
	public void handleUpdateTag(CompoundTag tag) {
		super.handleUpdateTag(tag);
		itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
		energyStored = tag.m_128451_("Energy");
		growing = tag.m_128471_("Growing");
		currentAge = tag.m_128451_("CurrentAge");
		maxAge = tag.m_128451_("MaxAge");
		progressTicks = tag.m_128451_("ProgressTicks");
		totalCycleTicks = tag.m_128451_("TotalCycleTicks");
		if (tag.m_128441_("PlantedSeed")) {
			plantedSeed = ItemStack.m_41712_(tag.m_128469_("PlantedSeed"));
		} else {
			plantedSeed = ItemStack.f_41583_;
		}
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// The capabilities are created only in onLoad. Before that, getCapability hands out the
		// empty optionals from the field initializers. External access goes through
		// GreenhouseItemHandler, while getItemHandler returns the unrestricted handler.
		itemHandlerOptional = LazyOptional.of(() -> new GreenhouseItemHandler(itemHandler));
		energyOptional = LazyOptional.of(() -> energyStorage);
	}

	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		// Invalidation lets any external holder of these optionals drop its cached handler once
		// the block entity goes away.
		itemHandlerOptional.invalidate();
		energyOptional.invalidate();
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		if (cap == ForgeCapabilities.ITEM_HANDLER) {
			return itemHandlerOptional.cast();
		}
		if (cap == ForgeCapabilities.ENERGY) {
			return energyOptional.cast();
		}
		return super.getCapability(cap, side);
	}

	@Override
	public Component m_5446_() {
		return Component.m_237115_("block.galvizo.greenhouse");
	}

	@Nullable
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		// The menu receives the block position in a fresh buffer, in the same form as menu-opening
		// data.
		return new GreenhouseMenu(id, inventory,
				new FriendlyByteBuf(Unpooled.buffer()).m_130064_(f_58858_));
	}

	public ItemStackHandler getItemHandler() {
		return itemHandler;
	}

	public IEnergyStorage getEnergyStorage() {
		return energyStorage;
	}

	public int getEnergyStored() {
		return energyStored;
	}

	public boolean isGrowing() {
		return growing;
	}

	public int getProgressTicks() {
		return progressTicks;
	}

	public int getTotalCycleTicks() {
		return totalCycleTicks;
	}

	public int getCurrentAge() {
		return currentAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public ItemStack getPlantedSeed() {
		return plantedSeed;
	}

	/** 计算离下一次产出还剩多少秒。 */
	public int getRemainingSeconds() {
		if (!growing) return 0;
		int remainingTicks = totalCycleTicks - progressTicks;
		// Rounds up to whole seconds. For example, 21 remaining ticks give (21 + 19) / 20 = 2, and
		// 20 give 1.
		return Math.max(0, (remainingTicks + 19) / 20);
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}

	/**
	 * Filters external access to the shared ItemStackHandler while reads still see all 20 slots.
	 */
	private static class GreenhouseItemHandler implements IItemHandler {
		private final ItemStackHandler delegate;

		public GreenhouseItemHandler(ItemStackHandler delegate) {
			this.delegate = delegate;
		}

		@Override
		public int getSlots() {
			return delegate.getSlots();
		}

		@Override
		public ItemStack getStackInSlot(int slot) {
			return delegate.getStackInSlot(slot);
		}

		@Override
		public int getSlotLimit(int slot) {
			return delegate.getSlotLimit(slot);
		}

		@Override
		public boolean isItemValid(int slot, ItemStack stack) {
			return delegate.isItemValid(slot, stack);
		}

		@Override
		public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
			// Returning the stack unchanged means nothing was inserted, so outputs cannot be
			// filled from outside. The explicit isItemValid check repeats the one insertItem
			// already does.
			if (slot >= SLOT_OUTPUT_START) return stack;
			if (!delegate.isItemValid(slot, stack)) return stack;
			return delegate.insertItem(slot, stack, simulate);
		}

		@Override
		public ItemStack extractItem(int slot, int amount, boolean simulate) {
			// An empty result means nothing was taken, so slots 0–3 cannot be emptied from
			// outside. This includes seed-like drops that addDrop returned to the seed slot.
			if (slot <= SLOT_MUKA) return ItemStack.f_41583_;
			return delegate.extractItem(slot, amount, simulate);
		}
	}
}
