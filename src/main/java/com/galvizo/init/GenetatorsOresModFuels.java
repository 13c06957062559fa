/*
 * Gives two mod items a furnace fuel value through the Forge burn-time event, which the
 * class-level subscriber annotation attaches to the Forge event bus.
 */
package com.galvizo.init;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class GenetatorsOresModFuels {
	@SubscribeEvent
	public static void furnaceFuelBurnTimeEvent(FurnaceFuelBurnTimeEvent event) {
		ItemStack itemstack = event.getItemStack();
		// Both checks run separately, and an item matching neither keeps the burn time the event
		// already holds.
		if (itemstack.m_41720_() == GenetatorsOresModItems.SUPER_UGOL.get())
			event.setBurnTime(6400);
		if (itemstack.m_41720_() == GenetatorsOresModItems.SUPER_UGOL_BLOCK.get())
			event.setBurnTime(80000);
	}
}
