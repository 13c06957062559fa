// Stand-in for Forge's net.minecraftforge.registries.RegistryObject (not the game): a reference to a registry entry, filled when the registry is.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation name;
	@Nullable
	private final ResourceKey<T> key;
	@Nullable
	private T value;

	RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<? super T>> registryKey) {
		this.name = name;
		this.key = ResourceKey.m_135785_(RegistryObject.<T>castKey(registryKey), name);
	}

	@SuppressWarnings("unchecked")
	private static <T> ResourceKey<Registry<T>> castKey(ResourceKey<?> k) {
		return (ResourceKey<Registry<T>>) k;
	}

	public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
		return new RegistryObject<>(name, registryKey);
	}

	@Override
	public T get() {
		T ret = this.value;
		Objects.requireNonNull(ret, () -> "Registry Object not present: " + this.name);
		return ret;
	}

	void updateReference(T value) {
		this.value = value;
	}

	public ResourceLocation getId() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		// Forge's RegistryObject compares the names with equals; this stub compares the keys by
		// reference.
		return this == obj || obj instanceof RegistryObject<?> r && r.key == key;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return "RegistryObject[" + name + "]";
	}
}
