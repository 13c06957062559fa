// Stand-in for Minecraft's net.minecraft.ChatFormatting (not the game): text colours and styles.
package net.minecraft;

public enum ChatFormatting {
	DARK_RED('4'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatFormatting(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
