// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (not the game): IForgeRegistry over the vanilla registry storage.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;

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

	/** The vanilla registry this one stores into (the same storage as BuiltInRegistries). */
	public MappedRegistry<V> getStorage() {
		return storage;
	}

	@Override
	public ResourceKey<Registry<V>> getRegistryKey() {
		return key;
	}

	@Override
	public ResourceLocation getRegistryName() {
		return key.m_135782_();
	}

	@Override
	public void register(String key, V value) {
		register(new ResourceLocation(key.contains(":") ? key : ModLoadingContext.get().getActiveNamespace() + ":" + key), value);
	}

	@Override
	public void register(ResourceLocation key, V value) {
		storage.register(key, value);
	}

	@Override
	public boolean containsKey(ResourceLocation key) {
		return storage.m_7804_(key);
	}

	@Override
	public boolean containsValue(V value) {
		return storage.m_7981_(value) != null;
	}

	@Override
	public boolean isEmpty() {
		return storage.m_6566_().isEmpty();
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
	@Nullable
	public ResourceLocation getDefaultKey() {
		return defaultKey;
	}

	@Override
	public Optional<ResourceKey<V>> getResourceKey(V value) {
		ResourceLocation k = storage.m_7981_(value);
		return k == null ? Optional.empty() : Optional.of(ResourceKey.m_135785_(key, k));
	}

	@Override
	public Set<ResourceLocation> getKeys() {
		return storage.m_6566_();
	}

	@Override
	public Collection<V> getValues() {
		ArrayList<V> out = new ArrayList<>();
		storage.forEach(out::add);
		return out;
	}

	@Override
	public Iterator<V> iterator() {
		return storage.iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + getRegistryName() + "]";
	}

	static <V> ForgeRegistry<V> vanilla(ResourceKey<Registry<V>> key, @Nullable String defaultKey) {
		MappedRegistry<V> storage = BuiltInRegistries.byKey(key);
		if (storage == null)
			throw new IllegalStateException("No vanilla registry for " + key);
		return new ForgeRegistry<>(key, storage, defaultKey == null ? null : new ResourceLocation(defaultKey));
	}
}
