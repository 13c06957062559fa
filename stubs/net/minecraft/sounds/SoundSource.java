// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (not the game): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
	BLOCKS, NEUTRAL
}
