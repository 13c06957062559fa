// Stand-in for Minecraft's net.minecraft.network.Connection (not the game): the single in-process connection.
package net.minecraft.network;

public class Connection {
}
