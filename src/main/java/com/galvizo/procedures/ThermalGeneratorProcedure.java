/*
 * Runs one tick of a thermal generator block entity when m_5776_ is false. In order, it advances
 * an upgrade, stops when storage is full, adds energy from the running fuel cycle, or starts a
 * cycle from slot 0; the first case that matches ends the tick. The block entity holds all the
 * state, and the block's "upgraded" and "lit" properties only mirror it. Every branch ends with
 * m_6596_, sync, then pushEnergy when world is a Level.
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.ThermalGeneratorBlockEntity;
import com.galvizo.init.GenetatorsOresModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.common.ForgeHooks;

public class ThermalGeneratorProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, BlockState blockstate) {
		BlockPos pos = BlockPos.m_274561_(x, y, z);

		BlockEntity be = world.m_7702_(pos);
		if (be == null) return;
		if (world.m_5776_()) return;

		ThermalGeneratorBlockEntity gen = null;
		if (be instanceof ThermalGeneratorBlockEntity g) gen = g;

		if (gen != null) {

			int stored = gen.getEnergy().getEnergyStored();
			int cap = gen.getEnergy().getMaxEnergyStored();

			// --- Upgrade (killt Ablauf komplett) ---
			if (gen.isUpgrading()) {
				int p = gen.getUpgradeProgress() + 1;
				gen.setUpgradeProgress(p);

				gen.setBurning(false);
				gen.setFePerTick(0.0D);
				gen.setLoad(0);

				// At UPGRADE_TICKS progress the upgrade is applied and the block is set to upgraded
				// with lit off. Before that, only lit is forced on and upgraded is left as it is.
				if (p >= ThermalGeneratorBlockEntity.UPGRADE_TICKS) {
					gen.applyUpgrade();
					updateBlockState(world, pos, true, false);
				} else {
					updateBlockState(world, pos, null, true);
				}

				gen.m_6596_();
				sync(world, pos);
				if (world instanceof Level l) gen.pushEnergy(l);
				return;
			}

			// --- Voll => zuruecksetzen & abbrechen ---
			if (stored >= cap) {
				if (gen.isBurning() || gen.getLoad() != 0 || gen.getFePerTick() != 0.0D) {
					gen.setBurning(false);
					gen.setLoad(0);
					gen.setFePerTick(0.0D);
				}
				updateBlockState(world, pos, null, false);
				gen.m_6596_();
				sync(world, pos);
				if (world instanceof Level l) gen.pushEnergy(l);
				return;
			}

			// === KERN ===
			if (gen.isBurning()) {
				double fePerTick = gen.getFePerTick();
				int load = gen.getLoad();
				int cycle = gen.getCycleTicks();

				int toFill = cap - stored;
				if (toFill <= 0) {
					gen.setBurning(false);
					gen.setLoad(0);
					gen.setFePerTick(0.0D);
					updateBlockState(world, pos, null, false);
					gen.m_6596_();
					sync(world, pos);
					if (world instanceof Level l) gen.pushEnergy(l);
					return;
				}

				// Energy is added as the integer step between floor(load × fePerTick) values, so
				// fractions carry across ticks. With fePerTick 2.4, load 1 gives floor(4.8) -
				// floor(2.4) = 2 and load 2 gives floor(7.2) - floor(4.8) = 3. Over loads a up to
				// b - 1 the steps add up to floor(b × fePerTick) - floor(a × fePerTick).
				int deltaThisTick = (int) Math.floor((load + 1) * fePerTick) - (int) Math.floor(load * fePerTick);
				if (deltaThisTick > 0) {
					// The amount is capped at the free space. Reaching cap ends the cycle at once,
					// and the rest of that fuel's energy is dropped.
					int add = Math.min(deltaThisTick, toFill);
					gen.getEnergy().addEnergy(add);

					if (gen.getEnergy().getEnergyStored() >= cap) {
						gen.setBurning(false);
						gen.setLoad(0);
						gen.setFePerTick(0.0D);
						updateBlockState(world, pos, null, false);
						gen.m_6596_();
						sync(world, pos);
						if (world instanceof Level l) gen.pushEnergy(l);
						return;
					}
				}

				load += 1;
				// When load reaches getCycleTicks the cycle ends, and the next fuel is tried in
				// the same tick, so consecutive fuels run with no idle tick.
				if (load >= cycle) {
					gen.setLoad(0);
					gen.setFePerTick(0.0D);
					gen.setBurning(false);
				} else {
					gen.setLoad(load);
				}

				if (!gen.isBurning()) {
					ItemStack slot0 = gen.m_8020_(0);
					tryStartCycle(world, pos, gen, slot0);
				}

				updateLitBasedOnSlotAndState(world, pos, gen);

				gen.m_6596_();
				sync(world, pos);
				if (world instanceof Level l) gen.pushEnergy(l);
				return;
			}

			// --- Idle: Start-Versuch ---
			ItemStack slot0 = gen.m_8020_(0);
			tryStartCycle(world, pos, gen, slot0);

			updateLitBasedOnSlotAndState(world, pos, gen);

			gen.m_6596_();
			sync(world, pos);
			if (world instanceof Level l) gen.pushEnergy(l);
		}
	}

	/**
	 * Returns 0 when nothing starts, -1 when the press starts an upgrade, and the burn time when a
	 * fuel cycle starts. The press is checked before fuel and is accepted even with full storage;
	 * fuel is not.
	 */
	private static int tryStartCycle(LevelAccessor world, BlockPos pos, ThermalGeneratorBlockEntity gen, ItemStack slot0) {
		if (slot0.m_41619_()) return 0;

		// Upgrade-Press starten
		if (!gen.isUpgraded() && slot0.m_150930_(GenetatorsOresModItems.PRESS_IRON_2.get())) {
			slot0.m_41774_(1);
			if (slot0.m_41619_()) gen.m_6836_(0, ItemStack.f_41583_);
			else gen.m_6836_(0, slot0);

			gen.setUpgrading(true);
			gen.setUpgradeProgress(0);
			gen.setBurning(false);
			gen.setFePerTick(0.0D);
			gen.setLoad(0);
			return -1;
		}

		int burnTicks = ForgeHooks.getBurnTime(slot0, RecipeType.f_44108_);
		if (burnTicks <= 0) return 0;

		// Bei vollem Speicher nicht starten
		if (gen.getEnergy().getEnergyStored() >= gen.getEnergy().getMaxEnergyStored()) return 0;

		int cycle = gen.getCycleTicks();
		// Total output over a cycle is burnTicks × 6 / 20, spread evenly over cycle ticks. For
		// example, 1600 and 200 give 9600 / 4000 = 2.4 per tick.
		double fePerTick = (burnTicks * 6.0D) / (cycle * 20.0D);

		// A used-up fuel leaves its container, such as the bucket of a lava bucket, in the slot.
		ItemStack remainder = slot0.getCraftingRemainingItem();
		// The remainder is read before the stack is reduced, and it replaces the slot only when
		// the last item was used.
		slot0.m_41774_(1);
		if (slot0.m_41619_()) gen.m_6836_(0, remainder);
		else gen.m_6836_(0, slot0);

		gen.setBurning(true);
		gen.setFePerTick(fePerTick);
		gen.setLoad(1);
		return burnTicks;
	}

	/**
	 * LIT ist aus bei vollem Speicher, an bei aktivem Cycle oder Upgrade,
	 * sonst an, wenn Brennstoff oder die Upgrade-Press im Slot liegt.
	 */
	private static void updateLitBasedOnSlotAndState(LevelAccessor world, BlockPos pos, ThermalGeneratorBlockEntity gen) {
		// Full storage is checked first, so it overrides the upgrade and burning cases.
		boolean full = gen.getEnergy().getEnergyStored() >= gen.getEnergy().getMaxEnergyStored();
		boolean isLit;

		if (full) {
			isLit = false;
		} else if (gen.isUpgrading()) {
			isLit = true;
		} else if (gen.isBurning()) {
			isLit = true;
		} else {
			ItemStack slot0 = gen.m_8020_(0);
			if (slot0.m_41619_()) {
				isLit = false;
			} else if (AbstractFurnaceBlockEntity.m_58399_(slot0)) {
				isLit = true;
			} else if (!gen.isUpgraded() && slot0.m_150930_(GenetatorsOresModItems.PRESS_IRON_2.get())) {
				isLit = true;
			} else {
				isLit = false;
			}
		}

		updateBlockState(world, pos, null, isLit);
	}

	/**
	 * A null argument leaves that property unchanged. Properties are looked up by name, so blocks
	 * lacking "upgraded" or "lit" are skipped. Both changes fold into newSt and are written in one
	 * m_7731_ call with flag 3, only if something differs.
	 */
	private static void updateBlockState(LevelAccessor world, BlockPos pos, Boolean upgraded, Boolean lit) {
		BlockState st = world.m_8055_(pos);
		BlockState newSt = st;

		if (upgraded != null && st.m_60734_().m_49965_().m_61081_("upgraded") instanceof BooleanProperty up) {
			if (st.m_61143_(up) != upgraded) newSt = newSt.m_61124_(up, upgraded);
		}

		if (lit != null && st.m_60734_().m_49965_().m_61081_("lit") instanceof BooleanProperty litProp) {
			if (st.m_61143_(litProp) != lit) newSt = newSt.m_61124_(litProp, lit);
		}

		if (newSt != st) world.m_7731_(pos, newSt, 3);
	}

	private static void sync(LevelAccessor world, BlockPos pos) {
		if (world instanceof Level level) {
			BlockState st = level.m_8055_(pos);
			// The current state is passed as both old and new, so nothing changes; the call serves
			// only as an update notification for pos.
			level.m_7260_(pos, st, st, 3);
		}
	}
}
