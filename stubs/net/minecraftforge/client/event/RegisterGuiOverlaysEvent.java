// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent (not the game): registers HUD overlays in drawing order.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
	private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();

	public void registerAboveAll(String id, IGuiOverlay overlay) {
		ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
		if (overlays.putIfAbsent(key, overlay) != null)
			throw new IllegalStateException("Overlay already registered: " + key);
	}

	// Host: the overlays in drawing order, bottom first.
	public Map<ResourceLocation, IGuiOverlay> getOrderedOverlays() {
		return overlays;
	}
}
