// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (not the game): insertion-ordered id <-> value storage.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
	private final Map<T, Integer> toId = new IdentityHashMap<>();
	private final List<T> byId = new ArrayList<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	// Host: adds an entry; a second value under the same id is refused.
	public synchronized T register(ResourceLocation id, T value) {
		// Only a repeated id is refused; Minecraft also refuses repeated values and registration
		// after freezing.
		if (byLocation.containsKey(id))
			throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
		byLocation.put(id, value);
		byValue.put(value, id);
		toId.put(value, byId.size());
		byId.add(value);
		return value;
	}

	@Override
	public ResourceLocation m_7981_(T value) {
		// Reads trigger the one-time vanilla load here; Minecraft fills registries in its own
		// bootstrap.
		BuiltInRegistries.bootstrap();
		return byValue.get(value);
	}

	@Override
	public int m_7447_(T value) {
		BuiltInRegistries.bootstrap();
		Integer i = value == null ? null : toId.get(value);
		return i == null ? -1 : i;
	}

	@Override
	public T m_7745_(ResourceLocation id) {
		BuiltInRegistries.bootstrap();
		return id == null ? null : byLocation.get(id);
	}

	@Override
	public boolean m_7804_(ResourceLocation id) {
		BuiltInRegistries.bootstrap();
		return byLocation.containsKey(id);
	}

	@Override
	public Set<ResourceLocation> m_6566_() {
		BuiltInRegistries.bootstrap();
		return java.util.Collections.unmodifiableSet(byLocation.keySet());
	}

	@Override
	public Iterator<T> iterator() {
		BuiltInRegistries.bootstrap();
		return new ArrayList<>(byId).iterator();
	}
}
