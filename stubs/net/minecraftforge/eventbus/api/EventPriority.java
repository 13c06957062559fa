// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority (not the game): listener order, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
	HIGH, NORMAL
}
