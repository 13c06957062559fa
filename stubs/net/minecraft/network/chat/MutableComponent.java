// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (not the game): a component that can be appended to and styled.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private final List<ChatFormatting> formats = new ArrayList<>();

	MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public MutableComponent m_7220_(Component c) {
		siblings.add(c);
		return this;
	}

	public MutableComponent m_130946_(String s) {
		return m_7220_(Component.m_237113_(s));
	}

	public MutableComponent m_130940_(ChatFormatting f) {
		formats.add(f);
		return this;
	}

	public MutableComponent m_130944_(ChatFormatting... fs) {
		for (ChatFormatting f : fs)
			formats.add(f);
		return this;
	}

	@Nullable
	public String key() {
		return key;
	}

	@Override
	public String contents() {
		if (literal != null)
			return literal;
		String pattern = translate(key);
		if (args.length == 0)
			return pattern;
		Object[] a = new Object[args.length];
		for (int i = 0; i < a.length; i++)
			a[i] = args[i] instanceof Component c ? c.getString() : args[i];
		try {
			return String.format(pattern, a);
		} catch (RuntimeException e) {
			return pattern;
		}
	}

	@Override
	public List<Component> m_7360_() {
		return siblings;
	}

	@Override
	public List<ChatFormatting> formats() {
		return formats;
	}

	// The lang file assets/<namespace>/lang/en_us.json of each namespace named in the key, read from the classpath; a missing key reads as itself.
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
		return o instanceof MutableComponent m && java.util.Objects.equals(m.literal, literal) && java.util.Objects.equals(m.key, key)
				&& java.util.Arrays.equals(m.args, args) && m.siblings.equals(siblings) && m.formats.equals(formats);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(literal, key, siblings);
	}

	@Override
	public String toString() {
		return getString();
	}
}
