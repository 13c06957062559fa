/*
 * Draws a one-line energy readout above all other HUD layers while the stack returned by m_21205_
 * exposes the Forge energy capability. The registration handler runs on the mod bus on the client
 * only and adds a lambda that the game calls each time the overlay is rendered. Each call reads
 * stored and maximum energy, turns them into a whole percentage, picks a formatting prefix by
 * band, and centres the text horizontally a fixed distance above the bottom of the screen.
 */
package com.galvizo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "galvizo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BatteryHudOverlay {

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {

        event.registerAboveAll("battery_hud", (gui, guiGraphics, partialTick, width, height) -> {

            Minecraft mc = Minecraft.m_91087_();

            // f_91074_ is dereferenced below to get the held stack, so the overlay draws nothing
            // while it is null.
            if (mc.f_91074_ == null) return;

            // не показывать если F1
            if (mc.f_91066_.f_92062_) return;

            ItemStack held = mc.f_91074_.m_21205_();

            if (held.m_41619_()) return;

            held.getCapability(ForgeCapabilities.ENERGY).ifPresent(energy -> {

                int stored = energy.getEnergyStored();
                int max = energy.getMaxEnergyStored();

                // A zero or negative capacity would make the percentage divide by zero, so such
                // items show no readout.
                if (max <= 0) return;

                // Multiplies before dividing to keep integer precision, e.g. 500 of 1000 gives 50.
                // The product is taken as a long, so large stores do not overflow it.
                int percent = (int) ((long) stored * 100 / max);

                // Three bands get their own formatting prefix: above 66, 34 to 66, and 33 or less;
                // e.g. 50 percent takes the middle prefix.
                String color = percent > 66 ? "§a" :
                        percent > 33 ? "§e" : "§c";

                String text =
                        color + stored + " / " + max + " FE (" + percent + "%)";

                int textWidth =
                        mc.f_91062_.m_92895_(text);

                // Centres the text on the scaled width, e.g. width 320 and text width 100 gives x
                // 110.
                int x = (width - textWidth) / 2;

                // The text baseline sits a fixed 55 pixels above the bottom edge, whatever the
                // screen height.
                int y = height - 55;

                guiGraphics.m_280056_(
                        mc.f_91062_,
                        text,
                        x,
                        y,
                        0xFFFFFF,
                        true
                );

            });

        });

    }

}
