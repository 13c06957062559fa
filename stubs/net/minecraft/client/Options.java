// Stand-in for Minecraft's net.minecraft.client.Options (not the game): only the options the mod reads.
package net.minecraft.client;

public class Options {
	public boolean f_92062_;
}
