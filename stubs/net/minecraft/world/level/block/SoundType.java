// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (not the game): the sounds of a block.
package net.minecraft.world.level.block;

public class SoundType {
	public static final SoundType f_56739_ = new SoundType();
	public static final SoundType f_56743_ = new SoundType();
}
