// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (not the game): IForgeRegistry over the vanilla registry storage.
package net.minecraftforge.registries;

import java.util.Iterator;

import javax.annotation.Nullable;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceKey<Registry<V>> key;
	private final MappedRegistry<V> storage;
	@Nullable
	private final ResourceLocation defaultKey;

	public ForgeRegistry(ResourceKey<Registry<V>> key, MappedRegistry<V> storage, @Nullable ResourceLocation defaultKey) {
		this.key = key;
		this.storage = storage;
		this.defaultKey = defaultKey;
	}

	@Override
	public ResourceKey<Registry<V>> getRegistryKey() {
		return key;
	}

	public void register(ResourceLocation key, V value) {
		storage.register(key, value);
	}

	@Override
	@Nullable
	public V getValue(ResourceLocation key) {
		V v = storage.m_7745_(key);
		return v == null && defaultKey != null ? storage.m_7745_(defaultKey) : v;
	}

	@Override
	@Nullable
	public ResourceLocation getKey(V value) {
		ResourceLocation k = storage.m_7981_(value);
		return k == null ? defaultKey : k;
	}

	@Override
	public Iterator<V> iterator() {
		return storage.iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + key.m_135782_() + "]";
	}

	static <V> ForgeRegistry<V> vanilla(ResourceKey<Registry<V>> key, @Nullable String defaultKey) {
		MappedRegistry<V> storage = BuiltInRegistries.byKey(key);
		if (storage == null)
			throw new IllegalStateException("No vanilla registry for " + key);
		return new ForgeRegistry<>(key, storage, defaultKey == null ? null : new ResourceLocation(defaultKey));
	}
}
