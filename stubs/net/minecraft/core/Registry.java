// Stand-in for Minecraft's net.minecraft.core.Registry (not the game): ids both ways.
package net.minecraft.core;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
	@Nullable
	ResourceLocation m_7981_(T value);

	int m_7447_(@Nullable T value);

	@Nullable
	T m_7745_(@Nullable ResourceLocation id);

	boolean m_7804_(ResourceLocation id);

	Set<ResourceLocation> m_6566_();
}
