// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText (not the game): text that can be read as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
	String getString();
}
