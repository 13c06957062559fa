// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType (not the game): a kind of recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T> {
	RecipeType<?> f_44108_ = m_44119_("smelting");

	static <T> RecipeType<T> m_44119_(String id) {
		RecipeType<T> type = new RecipeType<T>() {
			@Override
			public String toString() {
				return id;
			}
		};
		BuiltInRegistries.RECIPE_TYPE.register(new ResourceLocation("minecraft", id), type);
		return type;
	}
}
