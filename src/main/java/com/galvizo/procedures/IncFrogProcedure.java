/*
 * Builds the status text "elapsed/total s" for a block. The total cycle length comes from
 * IncProcProcedure.getCycleTicks for the stack in item-handler slot 17, and the elapsed part from
 * the persistent "load" value. Both are shown as whole seconds.
 */
package com.galvizo.procedures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class IncFrogProcedure {
    public static String execute(LevelAccessor world, double x, double y, double z) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        BlockEntity be = world.m_7702_(pos);
        // No block entity gives the fixed text 0/60s.
        if (be == null) return "0/60s";

        // With no item handler, the cycle length is computed for an empty stack.
        ItemStack lamp = ItemStack.f_41583_;
        Optional<IItemHandler> handlerOpt = be.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        if (handlerOpt.isPresent()) {
            lamp = handlerOpt.get().getStackInSlot(17);
        }
        int totalTicks = IncProcProcedure.getCycleTicks(lamp);
        // Whole seconds at 20 ticks each, truncated.
        int totalSeconds = totalTicks / 20;
        double load = be.getPersistentData().m_128459_("load");
        // Truncated the same way: a "load" of 1250 shows 62.
        int seconds = (int)(load / 20.0D);
        return seconds + "/" + totalSeconds + "s";
    }
}
