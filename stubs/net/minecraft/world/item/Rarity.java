// Stand-in for Minecraft's net.minecraft.world.item.Rarity (not the game): item rarity.
package net.minecraft.world.item;

public enum Rarity {
	COMMON
}
