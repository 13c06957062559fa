// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (not the game): the enchantments the mod names, registered under minecraft:.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Each enchantment here is a bare Enchantment, without the rarity, equipment slots and level range
 * the game's enchantments carry.
 */
public class Enchantments {
	public static final Enchantment f_44977_ = register("sharpness");
	public static final Enchantment f_44978_ = register("smite");
	public static final Enchantment f_44979_ = register("bane_of_arthropods");
	public static final Enchantment f_44980_ = register("knockback");
	public static final Enchantment f_44981_ = register("fire_aspect");
	public static final Enchantment f_44982_ = register("looting");
	public static final Enchantment f_44986_ = register("unbreaking");
	public static final Enchantment f_44962_ = register("mending");

	private static Enchantment register(String id) {
		return BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", id), new Enchantment());
	}
}
