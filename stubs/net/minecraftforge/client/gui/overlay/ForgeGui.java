// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui (not the game): the in-game HUD that renders the registered overlays in order.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ForgeGui {
	// Overlays in drawing order, filled by the stand-in loader.
	public static final Map<ResourceLocation, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();

	public ForgeGui(Minecraft mc) {
	}

	public void render(GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
		for (IGuiOverlay overlay : OVERLAYS.values())
			overlay.render(this, guiGraphics, partialTick, screenWidth, screenHeight);
	}
}
