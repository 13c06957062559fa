// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent (not the game): registers HUD overlays in drawing order.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
	private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
	private final List<ResourceLocation> orderedOverlays = new ArrayList<>();
	private int belowAllCount;

	public void registerBelowAll(String id, IGuiOverlay overlay) {
		register(belowAllCount++, id, overlay);
	}

	public void registerAboveAll(String id, IGuiOverlay overlay) {
		register(orderedOverlays.size(), id, overlay);
	}

	public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
		int i = orderedOverlays.indexOf(other);
		if (i < 0)
			throw new IllegalArgumentException("Overlay " + other + " is not registered");
		register(i, id, overlay);
	}

	public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
		int i = orderedOverlays.indexOf(other);
		if (i < 0)
			throw new IllegalArgumentException("Overlay " + other + " is not registered");
		register(i + 1, id, overlay);
	}

	private void register(int index, String id, IGuiOverlay overlay) {
		ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
		if (overlays.containsKey(key))
			throw new IllegalStateException("Overlay already registered: " + key);
		overlays.put(key, overlay);
		orderedOverlays.add(index, key);
	}

	/** The overlays in drawing order, bottom first. */
	public Map<ResourceLocation, IGuiOverlay> getOrderedOverlays() {
		Map<ResourceLocation, IGuiOverlay> out = new LinkedHashMap<>();
		for (ResourceLocation k : orderedOverlays)
			out.put(k, overlays.get(k));
		return out;
	}
}
