/*
 * Runs one step of an energy-powered item generator block. The mode, read from the block entity's
 * persistent "super" value, picks an energy cost, an output slot and a batch size. Progress under
 * "prog" climbs by 2 on each call while stored FE covers a full cycle. At exactly 100 the output
 * slot grows, the cycle cost is extracted and progress resets. A "red" value of 0 or 15 is then
 * written from whether any output slot is full, neighbours are updated and the block is resent to
 * clients. Progress, red and server sound writes happen only on the server, while the energy and
 * slot helpers act on whichever side calls them.
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.FESuperGeneratorBlockEntity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;

public class FESuperGenProcedure {

    // ── ПОТРЕБЛЕНИЕ ЭНЕРГИИ: FE за один цикл каждого режима ──
    private static final int FE_DIAMOND = 640000;
    /**
     * Modes 2 to 4 share one cost, a quarter of mode 1's 640000.
     */
    private static final int FE_EMERALD = 160000;
    private static final int FE_GOLD    = 160000;
    private static final int FE_IRON    = 160000;

    // Возвращает сколько FE нужно за один цикл для выбранного режима
    private static int getFePerCycle(int mode) {
        // Any mode outside 1..4 costs 0, which execute treats as "no mode chosen". This includes 0
        // from a missing "super" value and -1 from a missing block entity.
        switch (mode) {
            case 1: return FE_DIAMOND;
            case 2: return FE_EMERALD;
            case 3: return FE_GOLD;
            case 4: return FE_IRON;
            default: return 0;
        }
    }

    // ══════════════════════════════════════════════════════════
    // ВСПОМОГАТЕЛЬНЫЕ МЕТОДЫ ДЛЯ ЭНЕРГИИ
    // ══════════════════════════════════════════════════════════

    private static int getStored(LevelAccessor world, BlockPos pos) {
        // Reads 0 when the block at pos is not this generator, so the energy check in execute then
        // fails for every non-zero cost.
        if (world.m_7702_(pos) instanceof FESuperGeneratorBlockEntity be) {
            return be.getEnergyStorage().getEnergyStored();
        }
        return 0;
    }

    private static void consume(LevelAccessor world, BlockPos pos, int amount) {
        // extractEnergy with simulate=false really removes the energy; execute only calls this
        // after checking that stored covers the full amount.
        if (world.m_7702_(pos) instanceof FESuperGeneratorBlockEntity be) {
            be.getEnergyStorage().extractEnergy(amount, false);
        }
    }

    public static void execute(LevelAccessor world, double x, double y, double z) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);

        // ── Режим выбран из GUI: 1=алмаз 2=изумруд 3=золото 4=железо ──
        int mode = (int) new Object() {
            // The double is truncated to int by the cast, so a stored 2.0 selects mode 2; a
            // missing key reads 0 and a missing block entity -1.
            public double getValue(LevelAccessor world, BlockPos pos, String tag) {
                BlockEntity blockEntity = world.m_7702_(pos);
                if (blockEntity != null) return blockEntity.getPersistentData().m_128459_(tag);
                return -1;
            }
        }.getValue(world, pos, "super");

        // ════════════════════════════════════════════════════
        // ПЕРЕКЛЮЧЕНИЕ БЛОКСТЕЙТА ПО ТЕКУЩЕМУ РЕЖИМУ
        // ════════════════════════════════════════════════════
        if (mode >= 0 && mode <= 4) {
            BlockState __bs = world.m_8055_(pos);
            // The state changes only if the block defines an integer property named "blockstate"
            // whose allowed values include the mode, so mode 0 can also be shown. Flag 3 notifies
            // neighbours and sends the change to clients.
            if (__bs.m_60734_().m_49965_().m_61081_("blockstate") instanceof IntegerProperty __ip && __ip.m_6908_().contains(mode)) {
                world.m_7731_(pos, __bs.m_61124_(__ip, mode), 3);
            }
        }

        // ── Прирост прогресса за один вызов ──
        final int SPEED = 2;

        // ── ПРОВЕРКА ЭНЕРГИИ (общая для всех режимов) ────────
        int fePerCycle = getFePerCycle(mode);
        // Stopping here leaves prog and red untouched, so progress from an earlier mode stays
        // stored; the block is still resent to clients.
        if (fePerCycle <= 0) { sync(world, pos); return; } // режим не выбран — стоп
        // Energy is read once, before the branches, and must cover a whole cycle's cost on every
        // call, not only the completing one, or progress drops back to 0.
        int stored = getStored(world, pos);

        // ══ РЕЖИМ 1: АЛМАЗ ══
        if (mode == 1) {
            // Slot 2 gains one item per cycle, so any count up to 63 leaves room to reach 64.
            if (getAmount(world, pos, 2) <= 63) { // слот вывода ещё не полон
                if (stored >= fePerCycle) {
                    // Progress climbs 0, 2, 4 ... 100 in 50 calls, and the 51st call, seeing
                    // exactly 100, produces the output, so one cycle spans 51 calls. Output
                    // happens only at exactly 100.
                    if (getProg(world, pos) < 100) {
                        putProg(world, pos, (getProg(world, pos) + SPEED));
                    } else if (getProg(world, pos) == 100) {
                        // ── ВЫДАЁМ АЛМАЗ ─────────────────────────
                        // Слот 2 — слот вывода
                        setSlotItem(world, pos, 2, new ItemStack(Items.f_42415_, getAmount(world, pos, 2) + 1));
                        // ─────────────────────────────────────────
                        playSound(world, pos);  // ← звук
                        // Energy is taken only when a cycle completes, the full fePerCycle at
                        // once.
                        consume(world, pos, fePerCycle); // ← списать FE
                        putProg(world, pos, 0);
                    }
                } else {
                    // A shortfall discards progress instead of pausing it, so all 51 calls restart
                    // once energy returns.
                    putProg(world, pos, 0); // нет энергии — нет прогресса
                }
            } else {
                putProg(world, pos, 0); // слот полон — стоп
            }
        }

        // ══ РЕЖИМ 2: ИЗУМРУД ══
        if (mode == 2) {
            // Slot 3 also gains one per cycle, hence the same 63 limit.
            if (getAmount(world, pos, 3) <= 63) {
                if (stored >= fePerCycle) {
                    if (getProg(world, pos) < 100) {
                        putProg(world, pos, (getProg(world, pos) + SPEED));
                    } else if (getProg(world, pos) == 100) {
                        // ── ВЫДАЁМ ИЗУМРУД ───────────────────────
                        // Слот 3 — слот вывода
                        setSlotItem(world, pos, 3, new ItemStack(Items.f_42616_, getAmount(world, pos, 3) + 1));
                        // ─────────────────────────────────────────
                        playSound(world, pos);
                        consume(world, pos, fePerCycle);
                        putProg(world, pos, 0);
                    }
                } else {
                    putProg(world, pos, 0);
                }
            } else {
                putProg(world, pos, 0);
            }
        }

                // ══ РЕЖИМ 3: ЗОЛОТО ══
        if (mode == 3) {
            // Slot 4 gains two per cycle, so the limit is 62: 62 + 2 = 64.
            if (getAmount(world, pos, 4) <= 62) {
                if (stored >= fePerCycle) {
                    if (getProg(world, pos) < 100) {
                        putProg(world, pos, (getProg(world, pos) + SPEED));
                    } else if (getProg(world, pos) == 100) {
                        // ── ВЫДАЁМ ЗОЛОТО ────────────────────────
                        // Слот 4 — слот вывода
                        setSlotItem(world, pos, 4, new ItemStack(Items.f_42417_, getAmount(world, pos, 4) + 2));
                        // ─────────────────────────────────────────
                        playSound(world, pos);
                        consume(world, pos, fePerCycle);
                        putProg(world, pos, 0);
                    }
                } else {
                    putProg(world, pos, 0);
                }
            } else {
                putProg(world, pos, 0);
            }
        }

                // ══ РЕЖИМ 4: ЖЕЛЕЗО ══
        if (mode == 4) {
            // Slot 5 gains four per cycle: 60 + 4 = 64, while 61 would give 65, so 61 and up count
            // as full.
            if (getAmount(world, pos, 5) <= 60) {
                if (stored >= fePerCycle) {
                    if (getProg(world, pos) < 100) {
                        putProg(world, pos, (getProg(world, pos) + SPEED));
                    } else if (getProg(world, pos) == 100) {
                        // ── ВЫДАЁМ ЖЕЛЕЗО ────────────────────────
                        // Слот 5 — слот вывода
                        setSlotItem(world, pos, 5, new ItemStack(Items.f_42416_, getAmount(world, pos, 5) + 4));
                        // ─────────────────────────────────────────
                        playSound(world, pos);
                        consume(world, pos, fePerCycle);
                        putProg(world, pos, 0);
                    }
                } else {
                    putProg(world, pos, 0);
                }
            } else {
                putProg(world, pos, 0);
            }
        }

        // ══ RED SIGNAL AND BLOCK UPDATE ══
        if (getAmount(world, pos, 2) <= 63 && getAmount(world, pos, 3) <= 63 && getAmount(world, pos, 4) <= 62 && getAmount(world, pos, 5) <= 60) {
            // Red is 0 while every output slot still has room for its batch, using the same limits
            // as the mode branches.
            putRed(world, pos, 0);
        } else {
            // One full slot sets 15, even a slot the current mode does not fill.
            putRed(world, pos, 15);
        }
        // The value is read back from persistent data rather than taken from the branch above. On
        // the client putRed writes nothing, so this reads whatever was stored or synced earlier.
        int red = (int) getValue(world, pos, "red");
        // On the server, with a block entity present, both outcomes above pass this test, so the
        // updates run on every such call. The same neighbour update goes to pos and then to each
        // of its six adjacent positions, each using its own current block.
        if (red == 15 || red == 0) {
            if (world instanceof Level _level) {
                _level.m_46672_(pos, _level.m_8055_(pos).m_60734_());
            }
            if (world instanceof Level _level) {
                _level.m_46672_(pos.m_122029_(), _level.m_8055_(pos.m_122029_()).m_60734_());
            }
            if (world instanceof Level _level) {
                _level.m_46672_(pos.m_122024_(), _level.m_8055_(pos.m_122024_()).m_60734_());
            }
            if (world instanceof Level _level) {
                _level.m_46672_(pos.m_122019_(), _level.m_8055_(pos.m_122019_()).m_60734_());
            }
            if (world instanceof Level _level) {
                _level.m_46672_(pos.m_122012_(), _level.m_8055_(pos.m_122012_()).m_60734_());
            }
            if (world instanceof Level _level) {
                _level.m_46672_(pos.m_7494_(), _level.m_8055_(pos.m_7494_()).m_60734_());
            }
            if (world instanceof Level _level) {
                _level.m_46672_(pos.m_7495_(), _level.m_8055_(pos.m_7495_()).m_60734_());
            }
        }
        // Runs after all writes on every path past the mode check, so clients see the final
        // progress and slot state.
        sync(world, pos);
    }

    // ── ВСПОМОГАТЕЛЬНЫЕ МЕТОДЫ ─────────────────

    private static void sync(LevelAccessor world, BlockPos pos) {
        // Only on the server: resending the same state as both old and new with flag 3 makes
        // clients refresh the block and its data without changing it.
        if (world instanceof Level _lvl && !_lvl.m_5776_()) {
            BlockState bs = _lvl.m_8055_(pos);
            _lvl.m_7260_(pos, bs, bs, 3);
        }
    }

    private static int getAmount(LevelAccessor world, BlockPos pos, int slot) {
        // An AtomicInteger holds the result because the capability lambda cannot assign a local.
        // It stays 0 when there is no block entity or no item handler.
        AtomicInteger _retval = new AtomicInteger(0);
        BlockEntity _ent = world.m_7702_(pos);
        if (_ent != null) {
            _ent.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> _retval.set(capability.getStackInSlot(slot).m_41613_()));
        }
        return _retval.get();
    }

    private static double getValue(LevelAccessor world, BlockPos pos, String tag) {
        BlockEntity blockEntity = world.m_7702_(pos);
        // A missing key reads 0 from the tag; -1 comes only from a missing block entity.
        if (blockEntity != null) return blockEntity.getPersistentData().m_128459_(tag);
        return -1;
    }

    private static int getProg(LevelAccessor world, BlockPos pos) {
        return (int) getValue(world, pos, "prog");
    }

    private static void putProg(LevelAccessor world, BlockPos pos, double to) {
        // Client-side calls are ignored, so only the server's stored progress advances. Each write
        // also triggers a block update so the new value is sent out.
        if (!world.m_5776_()) {
            BlockEntity _bEnt = world.m_7702_(pos);
            BlockState _bs = world.m_8055_(pos);
            if (_bEnt != null) _bEnt.getPersistentData().m_128347_("prog", to);
            if (world instanceof Level _level) _level.m_7260_(pos, _bs, _bs, 3);
        }
    }

    private static void putRed(LevelAccessor world, BlockPos pos, double to) {
        // Same pattern as putProg, for the "red" key.
        if (!world.m_5776_()) {
            BlockEntity _bEnt = world.m_7702_(pos);
            BlockState _bs = world.m_8055_(pos);
            if (_bEnt != null) _bEnt.getPersistentData().m_128347_("red", to);
            if (world instanceof Level _level) _level.m_7260_(pos, _bs, _bs, 3);
        }
    }

    /**
     * Replaces the whole slot with the given stack, so whatever was there is overwritten rather
     * than merged. Nothing happens when the handler is not modifiable.
     */
    private static void setSlotItem(LevelAccessor world, BlockPos pos, int slotId, ItemStack stack) {
        BlockEntity blockEntity = world.m_7702_(pos);
        if (blockEntity != null) {
            blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(capability -> {
                if (capability instanceof IItemHandlerModifiable itemHandlerModifiable)
                    itemHandlerModifiable.setStackInSlot(slotId, stack);
            });
        }
    }

    private static void playSound(LevelAccessor world, BlockPos pos) {
        // On the server the sound has no source player, so nearby players all hear it; on the
        // client it plays only locally, at the block's corner coordinates.
        if (world instanceof Level _level) {
            if (!_level.m_5776_())
                _level.m_5594_(null, pos,
                        ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.experience_orb.pickup")),
                        SoundSource.NEUTRAL, 1, 1);
            else
                _level.m_7785_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                        ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.experience_orb.pickup")),
                        SoundSource.NEUTRAL, 1, 1, false);
        }
    }
}
