// Stand-in for Minecraft's net.minecraft.world.InteractionHand (not the game): main or off hand.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND
}
