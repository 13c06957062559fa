// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel (not the game): no geometry, only what it was baked for.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
