// Stand-in for Minecraft's net.minecraft.client.renderer.ItemBlockRenderTypes (not the game): render layers of blocks and fluids; nothing renders chunks here, so they are not kept.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class ItemBlockRenderTypes {
	public static void setRenderLayer(Block block, RenderType type) {
	}

	public static void setRenderLayer(Fluid fluid, RenderType type) {
	}
}
