// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (not the game): the registries, vanilla entries loaded on first read.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
	private static final Map<ResourceKey<?>, MappedRegistry<?>> ALL = new HashMap<>();
	/**
	 * A plain registry here, so unknown ids give null; Minecraft's block, item, fluid and entity
	 * type registries are defaulted and give air, air, empty and pig.
	 */
	public static final MappedRegistry<Block> BLOCK = make(Registries.BLOCK);
	public static final MappedRegistry<Block> f_256975_ = BLOCK;
	public static final MappedRegistry<Item> ITEM = make(Registries.ITEM);
	public static final MappedRegistry<Fluid> FLUID = make(Registries.FLUID);
	public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE);
	public static final MappedRegistry<MenuType<?>> MENU = make(Registries.MENU);
	public static final MappedRegistry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT);
	public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE);
	public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = make(Registries.PARTICLE_TYPE);
	public static final MappedRegistry<Enchantment> ENCHANTMENT = make(Registries.ENCHANTMENT);
	public static final MappedRegistry<RecipeType<?>> RECIPE_TYPE = make(Registries.RECIPE_TYPE);
	public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = make(Registries.f_279569_);
	private static boolean booted;

	private static <T> MappedRegistry<T> make(ResourceKey<? extends Registry<T>> key) {
		MappedRegistry<T> r = new MappedRegistry<>(key);
		ALL.put(key, r);
		return r;
	}

	// Host: the registry of a registry key (null if there is none).
	@SuppressWarnings("unchecked")
	public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
		return (MappedRegistry<T>) ALL.get(key);
	}

	// Host: loads the vanilla entries once.
	public static void bootstrap() {
		if (booted)
			return;
		booted = true;
		for (String c : new String[] { "net.minecraft.world.level.block.Blocks", "net.minecraft.world.level.material.Fluids", "net.minecraft.world.item.Items",
				"net.minecraft.sounds.SoundEvents", "net.minecraft.world.entity.EntityType", "net.minecraft.core.particles.ParticleTypes",
				"net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.item.crafting.RecipeType", "net.minecraft.world.inventory.MenuType",
				"net.minecraft.world.item.CreativeModeTabs" }) {
			try {
				Class.forName(c, true, BuiltInRegistries.class.getClassLoader());
			} catch (ClassNotFoundException e) {
			}
		}
	}
}
