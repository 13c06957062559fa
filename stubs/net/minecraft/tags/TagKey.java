// Stand-in for Minecraft's net.minecraft.tags.TagKey (not the game): an interned tag id of a registry; members come from the stand-in's vanilla lists and the tag files on the classpath.
package net.minecraft.tags;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
	private static final Map<String, TagKey<?>> VALUES = new HashMap<>();
	private final ResourceKey<? extends Registry<T>> registry;
	private final ResourceLocation location;
	private final Set<String> builtIn = new LinkedHashSet<>();
	private Set<ResourceLocation> members;

	private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		this.registry = registry;
		this.location = location;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return (TagKey<T>) VALUES.computeIfAbsent(registry.m_135782_() + "|" + location, k -> new TagKey<>(registry, location));
	}

	// Host: vanilla members, as ids or "#" tag references.
	public TagKey<T> fill(String... ids) {
		for (String id : ids)
			builtIn.add(id);
		members = null;
		return this;
	}

	// Host: the member ids, references resolved, with the classpath tag file merged in.
	public synchronized Set<ResourceLocation> members() {
		if (members == null) {
			Set<ResourceLocation> out = new LinkedHashSet<>();
			members = out;
			Set<String> raw = new LinkedHashSet<>(builtIn);
			String folder = registry.m_135782_().m_135815_() + "s";
			try (InputStream in = TagKey.class.getClassLoader().getResourceAsStream("data/" + location.m_135827_() + "/tags/" + folder + "/" + location.m_135815_() + ".json")) {
				if (in != null) {
					String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					if (json.matches("(?s).*\"replace\"\\s*:\\s*true.*"))
						raw.clear();
					int v = json.indexOf("\"values\"");
					if (v >= 0) {
						Matcher m = Pattern.compile("\"([^\"]+)\"").matcher(json.substring(json.indexOf('[', v), json.indexOf(']', v)));
						while (m.find())
							if (!m.group(1).equals("id") && !m.group(1).equals("required"))
								raw.add(m.group(1));
					}
				}
			} catch (Exception e) {
			}
			for (String s : raw) {
				if (s.startsWith("#"))
					out.addAll(m_203882_(registry, new ResourceLocation(s.substring(1))).members());
				else
					out.add(new ResourceLocation(s));
			}
		}
		return members;
	}

	// Host: whether a registered value is a member of this tag.
	public boolean contains(T value) {
		Registry<T> r = BuiltInRegistries.byKey(registry);
		ResourceLocation id = r == null ? null : r.m_7981_(value);
		return id != null && members().contains(id);
	}

	@Override
	public String toString() {
		return "TagKey[" + registry.m_135782_() + " / " + location + "]";
	}
}
