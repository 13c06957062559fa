// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext (not the game): how an item is being shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
	FIXED
}
