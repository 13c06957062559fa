// Stand-in for Minecraft's net.minecraft.client.gui.Font (not the game): 6 px per character, 9 px lines, formatting codes take no width.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
	public int m_92895_(String text) {
		if (text == null)
			return 0;
		int w = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\u00a7' && i + 1 < text.length())
				i++;
			else
				w += 6;
		}
		return w;
	}

	public int m_92852_(FormattedText text) {
		return m_92895_(text.getString());
	}
}
