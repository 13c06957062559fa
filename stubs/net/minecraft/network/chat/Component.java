// Stand-in for Minecraft's net.minecraft.network.chat.Component (not the game): literal or translatable text with siblings and formatting.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;

public interface Component extends FormattedText {
	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	static MutableComponent m_237115_(String key) {
		return new MutableComponent(null, key, new Object[0]);
	}

	static MutableComponent m_237110_(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}

	static MutableComponent m_237119_() {
		return m_237113_("");
	}

	// the text of this part alone (without siblings)
	String contents();

	List<Component> m_7360_();

	List<ChatFormatting> formats();

	@Override
	default String getString() {
		StringBuilder sb = new StringBuilder(contents());
		for (Component c : m_7360_())
			sb.append(c.getString());
		return sb.toString();
	}
}
