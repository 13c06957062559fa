// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (not the game): the enchantments the mod names, registered under minecraft:.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
	public static final Enchantment f_44977_ = register("sharpness", 5);
	public static final Enchantment f_44978_ = register("smite", 5);
	public static final Enchantment f_44979_ = register("bane_of_arthropods", 5);
	public static final Enchantment f_44980_ = register("knockback", 2);
	public static final Enchantment f_44981_ = register("fire_aspect", 2);
	public static final Enchantment f_44982_ = register("looting", 3);
	public static final Enchantment f_44986_ = register("unbreaking", 3);
	public static final Enchantment f_44962_ = register("mending", 1);

	private static Enchantment register(String id, int maxLevel) {
		return BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", id), new Enchantment(maxLevel));
	}
}
