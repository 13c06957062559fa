// Stand-in for Minecraft's net.minecraft.network.PacketListener (not the game): something that handles packets.
package net.minecraft.network;

public interface PacketListener {
}
