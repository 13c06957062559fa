// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratableEntry (not the game): nothing is narrated.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
