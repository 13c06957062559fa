// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs (not the game): the vanilla tabs, registered under minecraft: (keys the mod names as fields).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> f_256788_ = register("building_blocks");
	public static final ResourceKey<CreativeModeTab> f_257028_ = register("redstone_blocks");
	public static final ResourceKey<CreativeModeTab> f_256968_ = register("ingredients");
	public static final ResourceKey<CreativeModeTab> f_256839_ = register("food_and_drinks");
	public static final ResourceKey<CreativeModeTab> f_256869_ = register("tools_and_utilities");

	static {
		for (String id : new String[] { "colored_blocks", "natural_blocks", "functional_blocks", "combat", "spawn_eggs", "op_blocks" })
			register(id);
	}

	private static ResourceKey<CreativeModeTab> register(String id) {
		ResourceLocation rl = new ResourceLocation("minecraft", id);
		// Each tab here is bare, with no title, icon or items, unlike the game's built tabs.
		BuiltInRegistries.CREATIVE_MODE_TAB.register(rl, new CreativeModeTab());
		return ResourceKey.m_135785_(Registries.f_279569_, rl);
	}
}
