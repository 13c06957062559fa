// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (not the game): a literal or translated text.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private static final Map<String, String> LANG = new HashMap<>();
	private static final Set<String> LOADED = new HashSet<>();
	@Nullable
	private final String literal;
	@Nullable
	private final String key;

	MutableComponent(@Nullable String literal, @Nullable String key) {
		this.literal = literal;
		this.key = key;
	}

	/**
	 * The formatting is dropped and the component is returned unchanged, while Minecraft's
	 * withStyle applies the formatting to the component's style.
	 */
	public MutableComponent m_130940_(ChatFormatting f) {
		return this;
	}

	@Override
	public String getString() {
		return literal != null ? literal : translate(key);
	}

	// en_us.json of the key's namespace from the classpath; a missing key reads as itself.
	private static synchronized String translate(String key) {
		for (String part : key.split("\\.")) {
			if (LOADED.add(part)) {
				try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + part + "/lang/en_us.json")) {
					if (in != null) {
						Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
						while (m.find())
							LANG.putIfAbsent(m.group(1), unescape(m.group(2)));
					}
				} catch (Exception e) {
				}
			}
		}
		return LANG.getOrDefault(key, key);
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				if (n == 'u' && i + 4 < s.length()) {
					sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
					i += 4;
				} else
					sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
			} else
				sb.append(c);
		}
		return sb.toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent m && java.util.Objects.equals(m.literal, literal) && java.util.Objects.equals(m.key, key);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(literal, key);
	}

	@Override
	public String toString() {
		return getString();
	}
}
