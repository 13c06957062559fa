/*
 * Runs one tick of a fluid-burning generator, keeping all of its state in the block entity at that
 * position. A PRESS_GOLD_2 item in slot 0 starts an upgrade that lasts 1200 ticks and then calls
 * applyUpgrade. Otherwise, while energy is below maximum, a burn cycle counts load up to
 * getCycleTicks, then adds getFePerCycle energy, drains getFluidPerCycle fluid and starts another
 * cycle if enough fluid is left. Each branch then updates the "lit" and "upgraded" block-state
 * properties, calls m_6596_ and sync.
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.BioFuelGeneratorBlockEntity;
import com.galvizo.init.GenetatorsOresModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class BioFuelGeneratorProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, BlockState blockstate) {
        if (!(world instanceof Level level))
            return;

        if (level.m_5776_())
            return;

        BlockPos pos = BlockPos.m_274561_(x, y, z);
        BlockEntity be = level.m_7702_(pos);

        if (!(be instanceof BioFuelGeneratorBlockEntity gen))
            return;

        // An upgrade can start only once: not after it has finished and not while one is already
        // running.
        if (!gen.isUpgraded() && !gen.isUpgrading()) {
            ItemStack stack = gen.getItemHandler().getStackInSlot(0);

            if (stack.m_150930_(GenetatorsOresModItems.PRESS_GOLD_2.get())) {
                // One item is consumed, and the stack is written back so the item handler records
                // the new count.
                stack.m_41774_(1);

                if (stack.m_41619_())
                    gen.getItemHandler().setStackInSlot(0, ItemStack.f_41583_);
                else
                    gen.getItemHandler().setStackInSlot(0, stack);

                // Starting an upgrade stops any burn in progress and drops its load, so fuel
                // already counted toward that cycle pays out nothing.
                gen.setUpgrading(true);
                gen.setUpgradeProgress(0);
                gen.setBurning(false);
                gen.setLoad(0);
                updateBlockState(world, pos, null, true);
                gen.m_6596_();
                sync(world, pos);
                return;
            }
        }

        // While upgrading, no fuel is burned. For example, at progress 1199 the next tick reaches
        // 1200, so applyUpgrade runs and "upgraded" is set true while "lit" is left as it was.
        if (gen.isUpgrading()) {
            int progress = gen.getUpgradeProgress() + 1;
            gen.setUpgradeProgress(progress);
            gen.setBurning(false);
            gen.setLoad(0);

            // the upgrade completes after 1200 ticks
            if (progress >= 1200) {
                gen.applyUpgrade();
                updateBlockState(world, pos, true, false);
            } else {
                updateBlockState(world, pos, null, true);
            }
            gen.m_6596_();
            sync(world, pos);
            return;
        }

        // At full storage, any burn in progress is cancelled and its load is lost; the block is
        // shown unlit.
        if (gen.getEnergyStorage().getEnergyStored() >= gen.getEnergyStorage().getMaxEnergyStored()) {
            if (gen.isBurning() || gen.getLoad() != 0) {
                gen.setBurning(false);
                gen.setLoad(0);
            }

            updateBlockState(world, pos, null, false);
            gen.m_6596_();
            sync(world, pos);
            return;
        }

        if (gen.isBurning()) {
            int load = gen.getLoad() + 1;
            int cycleTicks = gen.getCycleTicks();
            int feTotal = gen.getFePerCycle();
            int fluidTotal = gen.getFluidPerCycle();

            // With cycleTicks 100, energy is paid on the 100th burning tick, and tryStartCycle
            // runs on the same tick so the generator has no idle tick between cycles.
            if (load >= cycleTicks) {
                gen.addEnergy(feTotal);
                gen.getFluidTank().drain(fluidTotal, IFluidHandler.FluidAction.EXECUTE);

                gen.setLoad(0);
                gen.setBurning(false);

                tryStartCycle(gen);
            } else {
                gen.setLoad(load);
            }

            updateLitBasedOnState(gen, world, pos);
            gen.m_6596_();
            sync(world, pos);
            return;
        }

        tryStartCycle(gen);
        updateLitBasedOnState(gen, world, pos);
        gen.m_6596_();
        sync(world, pos);
    }

    /**
     * A cycle needs one whole cycle's worth of fluid before it starts, but that fluid is drained
     * only when the cycle finishes.
     */
    private static void tryStartCycle(BioFuelGeneratorBlockEntity gen) {
        if (gen.getFluidTank().getFluidAmount() < gen.getFluidPerCycle())
            return;

        gen.setBurning(true);
        gen.setLoad(0);
    }

    private static void updateLitBasedOnState(BioFuelGeneratorBlockEntity gen, LevelAccessor world, BlockPos pos) {
        boolean lit = (gen.isUpgrading()) || (gen.isBurning());
        updateBlockState(world, pos, null, lit);
    }

    /**
     * A null argument leaves that property unchanged. Properties are found by name, so a block
     * without "upgraded" or "lit" is skipped, and the world is written only when the state
     * actually changes.
     */
    private static void updateBlockState(LevelAccessor world, BlockPos pos, Boolean upgraded, Boolean lit) {
        BlockState current = world.m_8055_(pos);
        BlockState next = current;

        if (upgraded != null && current.m_60734_().m_49965_().m_61081_("upgraded") instanceof BooleanProperty up) {
            if (current.m_61143_(up) != upgraded)
                next = next.m_61124_(up, upgraded);
        }

        if (lit != null && current.m_60734_().m_49965_().m_61081_("lit") instanceof BooleanProperty litProp) {
            if (current.m_61143_(litProp) != lit)
                next = next.m_61124_(litProp, lit);
        }

        if (next != current)
            world.m_7731_(pos, next, 3);
    }

    private static void sync(LevelAccessor world, BlockPos pos) {
        if (world instanceof Level level) {
            BlockState bs = level.m_8055_(pos);
            // The same state is passed as both the old and the new value, which re-sends the block
            // without changing it.
            level.m_7260_(pos, bs, bs, 3);
        }
    }
}
