// Stand-in for Minecraft's net.minecraft.ChatFormatting (not the game): text colours and styles.
package net.minecraft;

import javax.annotation.Nullable;

public enum ChatFormatting {
	BLACK("BLACK", '0', 0x000000), DARK_BLUE("DARK_BLUE", '1', 0x0000AA), DARK_GREEN("DARK_GREEN", '2', 0x00AA00), DARK_AQUA("DARK_AQUA", '3', 0x00AAAA),
	DARK_RED("DARK_RED", '4', 0xAA0000), DARK_PURPLE("DARK_PURPLE", '5', 0xAA00AA), GOLD("GOLD", '6', 0xFFAA00), GRAY("GRAY", '7', 0xAAAAAA),
	DARK_GRAY("DARK_GRAY", '8', 0x555555), BLUE("BLUE", '9', 0x5555FF), GREEN("GREEN", 'a', 0x55FF55), AQUA("AQUA", 'b', 0x55FFFF),
	RED("RED", 'c', 0xFF5555), LIGHT_PURPLE("LIGHT_PURPLE", 'd', 0xFF55FF), YELLOW("YELLOW", 'e', 0xFFFF55), WHITE("WHITE", 'f', 0xFFFFFF),
	OBFUSCATED("OBFUSCATED", 'k', null), BOLD("BOLD", 'l', null), STRIKETHROUGH("STRIKETHROUGH", 'm', null), UNDERLINE("UNDERLINE", 'n', null),
	ITALIC("ITALIC", 'o', null), RESET("RESET", 'r', null);

	private final String name;
	private final char code;
	@Nullable
	private final Integer color;

	ChatFormatting(String name, char code, @Nullable Integer color) {
		this.name = name;
		this.code = code;
		this.color = color;
	}

	public char m_178510_() {
		return code;
	}

	public boolean m_126664_() {
		return color != null;
	}

	@Nullable
	public Integer m_126665_() {
		return color;
	}

	public String m_126666_() {
		return name().toLowerCase();
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
