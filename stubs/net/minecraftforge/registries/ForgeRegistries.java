// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (not the game): the game registries as IForgeRegistry, plus Forge's own (fluid types).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public class ForgeRegistries {
	public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.vanilla(Keys.BLOCKS, "minecraft:air");
	public static final IForgeRegistry<Fluid> FLUIDS = ForgeRegistry.vanilla(Keys.FLUIDS, "minecraft:empty");
	public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.vanilla(Keys.ITEMS, "minecraft:air");
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.vanilla(Keys.SOUND_EVENTS, null);
	public static final IForgeRegistry<Enchantment> ENCHANTMENTS = ForgeRegistry.vanilla(Keys.ENCHANTMENTS, null);
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.vanilla(Keys.ENTITY_TYPES, "minecraft:pig");
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.vanilla(Keys.BLOCK_ENTITY_TYPES, null);
	public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.vanilla(Keys.PARTICLE_TYPES, null);
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.vanilla(Keys.MENU_TYPES, null);
	public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = ForgeRegistry.vanilla(Keys.RECIPE_TYPES, null);
	private static final ForgeRegistry<FluidType> FLUID_TYPE_REGISTRY = new ForgeRegistry<>(Keys.FLUID_TYPES, new MappedRegistry<>(Keys.FLUID_TYPES), null);
	public static final Supplier<IForgeRegistry<FluidType>> FLUID_TYPES = () -> FLUID_TYPE_REGISTRY;

	public static final class Keys {
		public static final ResourceKey<Registry<Block>> BLOCKS = Registries.BLOCK;
		public static final ResourceKey<Registry<Fluid>> FLUIDS = Registries.FLUID;
		public static final ResourceKey<Registry<Item>> ITEMS = Registries.ITEM;
		public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = Registries.SOUND_EVENT;
		public static final ResourceKey<Registry<Enchantment>> ENCHANTMENTS = Registries.ENCHANTMENT;
		public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = Registries.ENTITY_TYPE;
		public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = Registries.BLOCK_ENTITY_TYPE;
		public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = Registries.PARTICLE_TYPE;
		public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = Registries.MENU;
		public static final ResourceKey<Registry<RecipeType<?>>> RECIPE_TYPES = Registries.RECIPE_TYPE;
		public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
	}

	/** Host: the registry of a key, Forge's or vanilla's (null if there is none). */
	@SuppressWarnings("unchecked")
	public static <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
		if ((Object) key == Keys.FLUID_TYPES)
			return (ForgeRegistry<V>) FLUID_TYPE_REGISTRY;
		for (Object r : new Object[] { BLOCKS, FLUIDS, ITEMS, SOUND_EVENTS, ENCHANTMENTS, ENTITY_TYPES, BLOCK_ENTITY_TYPES, PARTICLE_TYPES, MENU_TYPES, RECIPE_TYPES })
			if ((Object) ((ForgeRegistry<?>) r).getRegistryKey() == key)
				return (ForgeRegistry<V>) r;
		MappedRegistry<V> storage = net.minecraft.core.registries.BuiltInRegistries.byKey(key);
		return storage == null ? null : new ForgeRegistry<>((ResourceKey<Registry<V>>) key, storage, null);
	}
}
