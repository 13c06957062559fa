/*
 * Runs one step of an incubator block from the state kept on its block entity: the persistent
 * values "status", "load" and "kolvo1", and the item handler's slots (1–16 inputs, 17 lamp, 18
 * energy item, 19 output). execute first decides whether the machine can run and sets the block's
 * integer "blockstate" property to 1 or 0. It then reads the blockstate it was passed. While that
 * value is 1, each call adds one to load until load reaches the lamp's cycle length. At that point
 * one item is taken from every non-empty input into slot 19, energy and lamp wear are charged,
 * entities are spawned beside the block, and load goes back to 0. getCycleTicks and
 * getEnergyPerCycle set the cycle's length and cost, and getStack reads every slot.
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.IncubatorBlockEntity;
import com.galvizo.init.GenetatorsOresModItems;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

public class IncProcProcedure {

	// Возвращает, сколько тиков (load) длится один цикл в зависимости от лампы.
	public static int getCycleTicks(ItemStack lamp) {
		if (lamp.m_41619_()) {
			return 1200;
		} else if (lamp.m_41720_() == GenetatorsOresModItems.DIA_LAMP.get()) {
			return 300;
		} else if (lamp.m_41720_() == GenetatorsOresModItems.EM_LAMP.get()) {
			return 600;
		} else if (lamp.m_41720_() == GenetatorsOresModItems.GOLD_LAMP.get()) {
			return 900;
		} else if (lamp.m_41720_() == GenetatorsOresModItems.LAMP.get()) {
			return 1200;
		}
		return 1200; // по умолчанию
	}

	// Возвращает расход энергии за один цикл в зависимости от лампы.
	public static int getEnergyPerCycle(ItemStack lamp) {
		// Если ламп нет — минимальное значение
		if (lamp.m_41619_()) {
			return 1000;
		} else if (lamp.m_41720_() == GenetatorsOresModItems.DIA_LAMP.get()) {
			return 4000;
		} else if (lamp.m_41720_() == GenetatorsOresModItems.EM_LAMP.get()) {
			return 3000;
		} else if (lamp.m_41720_() == GenetatorsOresModItems.GOLD_LAMP.get()) {
			return 2000;
		} else if (lamp.m_41720_() == GenetatorsOresModItems.LAMP.get()) {
			return 1000;
		}
		return 1000; // по умолчанию
	}

	// Считает общий запас энергии: внутреннее хранилище + внешний слот 18
	private static int getTotalEnergy(LevelAccessor world, BlockPos pos) {
		// The result is 0 when there is neither an IncubatorBlockEntity at pos nor an energy
		// capability on the slot 18 stack.
		int total = 0;
		BlockEntity be = world.m_7702_(pos);
		if (be instanceof IncubatorBlockEntity incubator) {
			total += incubator.getEnergyStorage().getEnergyStored();
		}
		// Внешний слот 18
		ItemStack extra = getStack(world, pos, 18);
		if (!extra.m_41619_()) {
			total += extra.getCapability(ForgeCapabilities.ENERGY).map(storage -> storage.getEnergyStored()).orElse(0);
		}
		return total;
	}

	// Проверяет, что в слоте 17 стоит именно лампа (не пусто)
	private static boolean hasLamp(LevelAccessor world, BlockPos pos) {
		ItemStack lampStack = getStack(world, pos, 17);
		if (lampStack.m_41619_())
			return false;
		// Items are compared by identity against the four registered lamps, so any other item in
		// slot 17 counts as no lamp.
		return lampStack.m_41720_() == GenetatorsOresModItems.LAMP.get()
				|| lampStack.m_41720_() == GenetatorsOresModItems.GOLD_LAMP.get()
				|| lampStack.m_41720_() == GenetatorsOresModItems.EM_LAMP.get()
				|| lampStack.m_41720_() == GenetatorsOresModItems.DIA_LAMP.get();
	}

	// Проверяет, что хоть в одном из слотов 1..16 есть яйца
	private static boolean hasEggs(LevelAccessor world, BlockPos pos) {
		for (int i = 1; i <= 16; i++) {
			if (!getStack(world, pos, i).m_41619_()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Called with the block's coordinates and a BlockState, which is read later for "blockstate"
	 * and "facing"/"axis". The stored "status" must equal 1 for the block to run at all. A missing
	 * block entity yields -1, so status is then false.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, BlockState blockstate) {
		double spawnZ = 0;
		double spawnY = 0;
		ItemStack lamp = ItemStack.f_41583_;
		double spawnX = 0;
		double chicken = 0;
		ItemStack battery = ItemStack.f_41583_;
		double kolvo = 0;
		double slot2 = 0;
		Direction facingDir = Direction.NORTH;
		double slot = 0;
		kolvo = 0;
		slot = 1;
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		boolean status = (new Object() {
			public double getValue(LevelAccessor world, BlockPos pos, String tag) {
				BlockEntity blockEntity = world.m_7702_(pos);
				if (blockEntity != null)
					return blockEntity.getPersistentData().m_128459_(tag);
				return -1;
			}
		}.getValue(world, pos, "status") == 1);

		// 1) Получаем текущую лампу
		ItemStack currentLamp = getStack(world, pos, 17);

		// 2) Вычисляем, сколько «энергии» нужно на цикл
		int energyPerCycle = getEnergyPerCycle(currentLamp);

		// 3) Проверяем общий запас энергии (хранилище + внешний слот)
		int totalEnergy = getTotalEnergy(world, pos);

		// The energy check uses the lamp currently in slot 17, and the total is summed across both
		// energy sources. For example, with DIA_LAMP, 2500 stored inside plus 1500 in the slot 18
		// item just meets the 4000 required.
		boolean canRun = status && hasLamp(world, pos) && hasEggs(world, pos) && totalEnergy >= energyPerCycle;

		// Основной «старт цикла», если включено
		if (canRun) {
			kolvo = 0;
			// This visits slots 1 to 16 and always leaves slot at 17. kolvo becomes 1 if any visited
			// slot is non-empty, so the `slot == 17 && kolvo == 0` check below holds exactly when
			// none is.
			while (slot <= 16) {
				if (getStack(world, pos, (int) slot).m_41613_() == 0) {
					slot = slot + 1;
				} else {
					kolvo = 1;
					slot = slot + 1;
				}
			}
			// When no input slot holds items, the cycle progress in "load" and the "blockstate"
			// property both go back to 0.
			if ((slot == 17) && kolvo == 0) {
				slot = 1;
				if (!world.m_5776_()) {
					BlockEntity blockEntity = world.m_7702_(pos);
					BlockState _bs = world.m_8055_(pos);
					if (blockEntity != null)
						blockEntity.getPersistentData().m_128347_("load", 0);
					if (world instanceof Level _level)
						_level.m_7260_(pos, _bs, _bs, 3);
				}
				{
					int _setval = 0;
					BlockState _blockState = world.m_8055_(pos);
					// The write happens only if the block defines an integer property named
					// "blockstate" whose allowed values include 0. Otherwise the state is left
					// unchanged.
					if (_blockState.m_60734_().m_49965_().m_61081_("blockstate") instanceof IntegerProperty _integerProp
							&& _integerProp.m_6908_().contains(_setval))
						world.m_7731_(pos, _blockState.m_61124_(_integerProp, _setval), 3);
				}
			}
			// The block is marked running (blockstate 1) only while the output slot holds fewer
			// than 64 items and at least one input was found.
			if (getStack(world, pos, 19).m_41613_() < 64) {
				if (slot == 17 && kolvo > 0) {
					slot = 1;
					{
						int _setval = 1;
						BlockState _blockState = world.m_8055_(pos);
						if (_blockState.m_60734_().m_49965_().m_61081_("blockstate") instanceof IntegerProperty _integerProp
								&& _integerProp.m_6908_().contains(_setval))
							world.m_7731_(pos, _blockState.m_61124_(_integerProp, _setval), 3);
					}
				}
			}
		} else {
			{
				// If any run condition fails, the machine is switched off and its progress is
				// dropped, so a later restart begins counting load from 0.
				int _setval = 0;
				BlockState _blockState = world.m_8055_(pos);
				if (_blockState.m_60734_().m_49965_().m_61081_("blockstate") instanceof IntegerProperty _integerProp
						&& _integerProp.m_6908_().contains(_setval))
					world.m_7731_(pos, _blockState.m_61124_(_integerProp, _setval), 3);
			}
			if (!world.m_5776_()) {
				BlockEntity blockEntity = world.m_7702_(pos);
				BlockState _bs = world.m_8055_(pos);
				if (blockEntity != null)
					blockEntity.getPersistentData().m_128347_("load", 0);
				if (world instanceof Level _level)
					_level.m_7260_(pos, _bs, _bs, 3);
			}
		}

		// This reads the parameter blockstate, not the level, so a "blockstate" value written to the
		// level earlier in this call only takes effect on the next call. The value is -1 when the block
		// has no "blockstate" integer property.
		int stateValue = blockstate.m_60734_().m_49965_().m_61081_("blockstate") instanceof IntegerProperty _getip
				? (int) blockstate.m_61143_(_getip)
				: -1;
		// The stateValue of 1 is the running state set by an earlier call.
		if (stateValue == 1) {
			lamp = getStack(world, pos, 17);
			battery = getStack(world, pos, 18);
			chicken = 0;
			if (!world.m_5776_()) {
				BlockEntity blockEntity = world.m_7702_(pos);
				BlockState _bs = world.m_8055_(pos);
				if (blockEntity != null)
					blockEntity.getPersistentData().m_128347_("kolvo1", 0);
				if (world instanceof Level _level)
					_level.m_7260_(pos, _bs, _bs, 3);
			}
			slot2 = 1;

			int cycleTicks = getCycleTicks(lamp);
			int energyNeeded = getEnergyPerCycle(lamp);
			double load = (new Object() {
				public double getValue(LevelAccessor world, BlockPos pos, String tag) {
					BlockEntity blockEntity = world.m_7702_(pos);
					if (blockEntity != null)
						return blockEntity.getPersistentData().m_128459_(tag);
					return -1;
				}
			}.getValue(world, pos, "load"));

			// Whenever canRun held, kolvo is 1, so in practice the cycle finishes once load has
			// reached cycleTicks or the output already holds 64 or more. Otherwise the else branch
			// just adds one to load.
			if (kolvo <= 0 || load >= cycleTicks || getStack(world, pos, 19).m_41613_() >= 64) {
				// This loop ends only when the finishing block below resets load to 0, or at the
				// early return when energy is short. Each pass either advances slot2 or, once slot2
				// passes 16 or slot 19 holds exactly 64, runs the finishing block that zeroes load.
				// When canRun was false, load was already zeroed above, so the body does not run.
				while (new Object() {
					public double getValue(LevelAccessor world, BlockPos pos, String tag) {
						BlockEntity blockEntity = world.m_7702_(pos);
						if (blockEntity != null)
							return blockEntity.getPersistentData().m_128459_(tag);
						return -1;
					}
				}.getValue(world, pos, "load") > 0) {
					// Empty input slots are passed over without consuming anything.
					if (slot2 <= 16 && getStack(world, pos, (int) slot2).m_41613_() == 0) {
						slot2 = slot2 + 1;
						continue;
					}
					// 1) Сначала — «ломаем» яйцо
					if (slot2 <= 16 && getStack(world, pos, 19).m_41613_() < 64) {
						// При каждом проходе — сломать одно яйцо в очередном непустом слоте 1..16
						{
							// Takes one item from the current input slot, but only if the handler
							// is an IItemHandlerModifiable. If it is not, the counters still
							// advance.
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null) {
								final int _slotid = (int) slot2;
								final int _amount = 1;
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
									if (capability instanceof IItemHandlerModifiable _modHandlerEnt) {
										ItemStack _stk = _modHandlerEnt.getStackInSlot(_slotid).m_41777_();
										_stk.m_41774_(_amount);
										_modHandlerEnt.setStackInSlot(_slotid, _stk);
									}
								});
							}
						}
						chicken = chicken + 1; // увеличить счётчик яиц

						if (!world.m_5776_()) {
							BlockEntity blockEntity = world.m_7702_(pos);
							BlockState _bs = world.m_8055_(pos);
							if (blockEntity != null)
								blockEntity.getPersistentData().m_128347_("kolvo1", 1);
							if (world instanceof Level _level)
								_level.m_7260_(pos, _bs, _bs, 3);
						}

						{
							BlockEntity _ent = world.m_7702_(pos);
							if (_ent != null) {
								final int _slotid = 19;
								// Slot 19 is replaced by a fresh stack of Items.f_42499_ whose
								// count is one more than before, for example 10 becomes 11.
								// Whatever kind of item was in slot 19 is overwritten.
								final ItemStack _setstack = new ItemStack(Items.f_42499_);
								_setstack.m_41764_(getStack(world, pos, 19).m_41613_() + 1);
								_ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
									if (capability instanceof IItemHandlerModifiable _modHandlerEnt) {
										_modHandlerEnt.setStackInSlot(_slotid, _setstack);
									}
								});
							}
						}

						slot2 = slot2 + 1;
						continue;
					}

					// This point is reached once slot2 has moved past the last input slot or the
					// output has exactly 64 items. With a full output, kolvo1 stays 0, so no
					// energy is charged, no entities spawn, and the block is switched off below.
					if (slot2 >= 17 || getStack(world, pos, 19).m_41613_() == 64) {
						if ((new Object() {
							public double getValue(LevelAccessor world, BlockPos pos, String tag) {
								BlockEntity blockEntity = world.m_7702_(pos);
								if (blockEntity != null)
									return blockEntity.getPersistentData().m_128459_(tag);
								return -1;
							}
						}.getValue(world, pos, "kolvo1") == 1)) {
							// Проверяем, хватает ли энергии
							int totalNow = getTotalEnergy(world, pos);
							// Returning here skips the lamp wear, the energy charge, the spawning
							// and the reset of load, so load keeps its value into the next call.
							if (totalNow < energyNeeded) {
								// Если энергии не хватает — выходим из процедуры
								return;
							}

							// Уменьшаем прочность лампы
							if (lamp.m_220157_(1, RandomSource.m_216327_(), null)) {
								lamp.m_41774_(1);
								lamp.m_41721_(0);
							}

							// Списываем энергию с внутреннего хранилища или «батарейки»
							BlockEntity be = world.m_7702_(pos);
							if (be instanceof IncubatorBlockEntity incubator) {
								// Сначала внутреннее, потом внешний стек
								int internal = incubator.getEnergyStorage().getEnergyStored();
								// Internal storage is drawn first and the slot 18 item covers the
								// rest. For example, with DIA_LAMP (4000) and 2500 stored inside,
								// 2500 comes from inside and 1500 from the battery.
								int toConsume = Math.min(energyNeeded, internal);
								if (toConsume > 0) {
									incubator.getEnergyStorage().extractEnergy(toConsume, false);
								}
								int remaining = energyNeeded - toConsume;
								if (remaining > 0 && !battery.m_41619_()) {
									battery.getCapability(ForgeCapabilities.ENERGY)
											.ifPresent(energyCap -> energyCap.extractEnergy(remaining, false));
								}
							} else {
								// Если блок-сущность не инкубатор — списываем только с «батарейки»
								if (!battery.m_41619_()) {
									battery.getCapability(ForgeCapabilities.ENERGY)
											.ifPresent(energyCap -> energyCap.extractEnergy(energyNeeded, false));
								}
							}

							// Записываем лампу обратно в слот 17
							if (!lamp.m_41619_()) {
								BlockEntity ent = world.m_7702_(pos);
								if (ent != null) {
									int slotId = 17;
									// The lamp is stored back with a count of 1.
									final ItemStack _setstack = lamp.m_41777_();
									_setstack.m_41764_(1);
									ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
										if (capability instanceof IItemHandlerModifiable handler) {
											handler.setStackInSlot(slotId, _setstack);
										}
									});
								}
							}

							// Записываем «батарейку» обратно в слот 18, если не пусто
							if (!battery.m_41619_()) {
								BlockEntity ent = world.m_7702_(pos);
								if (ent != null) {
									int slotId = 18;
									final ItemStack _setstack = battery.m_41777_();
									_setstack.m_41764_(1);
									ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
										if (capability instanceof IItemHandlerModifiable handler) {
											handler.setStackInSlot(slotId, _setstack);
										}
									});
								}
							}
						}

						// Убираем почти сломанную лампу из слота 17
						if (lamp.m_41773_() >= lamp.m_41776_() - 1) {
							BlockEntity ent = world.m_7702_(pos);
							if (ent != null) {
								ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
									if (capability instanceof IItemHandlerModifiable handler) {
										handler.setStackInSlot(17, ItemStack.f_41583_);
									}
								});
							}
						}

						// Определяем направление фейсинга по blockstate
						facingDir = (new Object() {
							public Direction getDirection(BlockState _bs) {
								Property<?> property = _bs.m_60734_().m_49965_().m_61081_("facing");

								// Пытаемся получить свойство DIRECTION
								if (property instanceof DirectionProperty dp) {
									return _bs.m_61143_(dp);
								}

								// Если DIRECTION нет, ищем свойство AXIS
								property = _bs.m_60734_().m_49965_().m_61081_("axis");

								// Used only when there is no "facing" DirectionProperty. Given an
								// "axis" enum, the positive direction along that axis is returned,
								// for example the Y axis gives the upward direction. NORTH is the
								// fallback.
								if (property instanceof EnumProperty ep && ep.m_6908_()
										.toArray()[0] instanceof Direction.Axis) {
									Direction.Axis axis = (Direction.Axis) _bs.m_61143_(ep);
									return Direction.m_122387_(axis,
											Direction.AxisDirection.POSITIVE);
								}

								return Direction.NORTH;
							}
						}.getDirection(blockstate));

						// Точка спавна: соседний блок по направлению фейсинга
						spawnX = x + facingDir.m_122429_();
						spawnY = y + facingDir.m_122430_();
						spawnZ = z + facingDir.m_122431_();

						// The upper bound is drawn again from a new random value at every loop
						// test, between 0 and the number of items taken this cycle. When chicken
						// is 0, nothing spawns.
						for (int index1 = 0; index1 < (int) Mth.m_216263_(RandomSource.m_216327_(), 0, chicken); index1++) {
							// Spawning happens only on a ServerLevel. On any other LevelAccessor
							// the loop runs without effect.
							if (world instanceof ServerLevel _level) {
								Entity entityToSpawn = EntityType.f_20555_.m_262496_(_level,
										BlockPos.m_274561_(spawnX, spawnY, spawnZ),
										MobSpawnType.MOB_SUMMONED);
								if (entityToSpawn != null) {
									// The yaw of each spawned entity is set from the level's
									// random source multiplied by 360F.
									entityToSpawn.m_146922_(world.m_213780_().m_188501_() * 360F);
								}
							}
						}
						// Resetting slot2 and zeroing load ends the enclosing while loop. The next
						// cycle then starts again from load 0.
						slot2 = 1;
						if (!world.m_5776_()) {
							BlockEntity blockEntity = world.m_7702_(pos);
							BlockState _bs = world.m_8055_(pos);
							if (blockEntity != null)
								blockEntity.getPersistentData().m_128347_("load", 0);
							if (world instanceof Level _level)
								_level.m_7260_(pos, _bs, _bs, 3);
						}

						// --- Автоматическое отключение при полном переполнении выходного слота
						if (getStack(world, pos, 19).m_41613_() == 64) {
							{
								int _setval = 0;
								BlockState _blockState = world
										.m_8055_(pos);
								if (_blockState.m_60734_().m_49965_()
										.m_61081_("blockstate") instanceof IntegerProperty _integerProp
										&& _integerProp.m_6908_().contains(_setval))
									world.m_7731_(pos, _blockState.m_61124_(_integerProp, _setval), 3);
							}
						}
					}
				}
			} else {
				// Each call in the running state adds one tick to load. For example, with EM_LAMP
				// the cycle finishes on the call after load has reached 600.
				if (!world.m_5776_()) {
					BlockEntity blockEntity = world.m_7702_(pos);
					BlockState _bs = world.m_8055_(pos);
					if (blockEntity != null)
						blockEntity.getPersistentData().m_128347_("load", load + 1);
					if (world instanceof Level _level)
						_level.m_7260_(pos, _bs, _bs, 3);
				}
			}
		}

	}

	// Вспомогательный метод для получения ItemStack по capability
	private static ItemStack getStack(LevelAccessor world, BlockPos pos, int slot) {
		// Returns an empty stack when there is no block entity at pos or it has no item handler.
		// Every slot read in this class goes through here.
		BlockEntity be = world.m_7702_(pos);
		if (be == null)
			return ItemStack.f_41583_;

		Optional<IItemHandler> capabilityOpt = be.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
		if (capabilityOpt.isEmpty())
			return ItemStack.f_41583_;

		return capabilityOpt.get().getStackInSlot(slot).m_41777_();
	}
}
