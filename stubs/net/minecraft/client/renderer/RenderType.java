// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (not the game): a named render layer, optionally bound to a texture.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a name and texture; Minecraft's also carries vertex format and render state.
 */
public class RenderType {
	private static final RenderType TRANSLUCENT = new RenderType("translucent", null);
	private static final Map<ResourceLocation, RenderType> ENTITY_TYPES = new HashMap<>();
	public final String name;
	public final ResourceLocation texture;

	protected RenderType(String name, ResourceLocation texture) {
		this.name = name;
		this.texture = texture;
	}

	public static RenderType m_110466_() {
		return TRANSLUCENT;
	}

	public static RenderType m_110473_(ResourceLocation texture) {
		return ENTITY_TYPES.computeIfAbsent(texture, t -> new RenderType("entity", t));
	}

	@Override
	public String toString() {
		return texture == null ? name : name + "[" + texture + "]";
	}
}
