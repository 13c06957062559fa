/*
 * Puts a small energy bar over the slot icons of three mod items whenever they hold a partial
 * charge. The mod-bus handler registers a separate decorator instance for each item, and the game
 * then calls render for each drawn stack of those items. render reads the Forge energy capability,
 * sizes a fill from the charge ratio, and paints a dark background strip with a coloured fill
 * along the bottom of the slot.
 */
package com.galvizo.client;

import com.galvizo.init.GenetatorsOresModItems;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "galvizo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BatteryItemDecorator {

    @SubscribeEvent
    public static void registerDecorators(RegisterItemDecorationsEvent event) {
        event.register(
                GenetatorsOresModItems.BATTERY.get(),
                new FeBarDecorator()
        );
        event.register(
                GenetatorsOresModItems.BLOCK_BATTERY.get(),
                new FeBarDecorator()
        );
        event.register(
                GenetatorsOresModItems.ACCUMULATOR.get(),
                new FeBarDecorator()
        );
    }

    private static class FeBarDecorator implements IItemDecorator {

        @Override
        public boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {

            // A one-element array lets the lambda below report whether it drew, since a captured
            // local must be effectively final.
            boolean[] renderedFlag = {false};

            stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(energy -> {

                int stored = energy.getEnergyStored();
                int max = energy.getMaxEnergyStored();

                // A zero or negative capacity has no ratio to show; returning here leaves the flag
                // false.
                if (max <= 0) return;

                // если полностью заряжено — не рисуем
                if (stored >= max) return;

                float fillFraction = (float) stored / max;

                // The fill spans up to 13 pixels, the width of the background strip from xOffset+2
                // to xOffset+15; e.g. 250 of 1000 gives round(3.25) = 3 pixels.
                int barWidth =
                        (int) Math.round(13.0 * stored / max);

                int color;

                // Three ARGB colours by charge: above 0.66, above 0.33, and the rest; e.g. 500 of
                // 1000 is 0.5 and takes the middle colour.
                if (fillFraction > 0.66f) color = 0xFF00FF00;
                else if (fillFraction > 0.33f) color = 0xFFFFFF00;
                else color = 0xFFFF0000;

                // фон полоски
                guiGraphics.m_280509_(
                        xOffset + 2,
                        yOffset + 13,
                        xOffset + 15,
                        yOffset + 15,
                        0xFF000000
                );

                // заполнение полоски
                guiGraphics.m_280509_(
                        xOffset + 2,
                        yOffset + 13,
                        xOffset + 2 + barWidth,
                        yOffset + 14,
                        color
                );

                renderedFlag[0] = true;
            });

            // True only when the bar was drawn; a missing capability, zero capacity or full charge
            // all return false.
            return renderedFlag[0];
        }
    }
}
