// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (not the game): the game registries as IForgeRegistry, plus Forge's own (fluid types).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

public class ForgeRegistries {
	public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.vanilla(Registries.BLOCK, "minecraft:air");
	public static final IForgeRegistry<Fluid> FLUIDS = ForgeRegistry.vanilla(Registries.FLUID, "minecraft:empty");
	public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.vanilla(Registries.ITEM, "minecraft:air");
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.vanilla(Registries.SOUND_EVENT, null);
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.vanilla(Registries.BLOCK_ENTITY_TYPE, null);
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.vanilla(Registries.MENU, null);
	private static final ForgeRegistry<FluidType> FLUID_TYPE_REGISTRY = new ForgeRegistry<>(Keys.FLUID_TYPES, new MappedRegistry<>(Keys.FLUID_TYPES), null);
	public static final Supplier<IForgeRegistry<FluidType>> FLUID_TYPES = () -> FLUID_TYPE_REGISTRY;

	/**
	 * Forge's Keys also lists the keys of the vanilla registries; this stub has only the fluid
	 * type key.
	 */
	public static final class Keys {
		public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
	}

	// Host: the registry of a key, Forge's or vanilla's (null if there is none).
	@SuppressWarnings("unchecked")
	public static <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
		if ((Object) key == Keys.FLUID_TYPES)
			return (ForgeRegistry<V>) FLUID_TYPE_REGISTRY;
		for (Object r : new Object[] { BLOCKS, FLUIDS, ITEMS, SOUND_EVENTS, BLOCK_ENTITY_TYPES, MENU_TYPES })
			if ((Object) ((ForgeRegistry<?>) r).getRegistryKey() == key)
				return (ForgeRegistry<V>) r;
		MappedRegistry<V> storage = net.minecraft.core.registries.BuiltInRegistries.byKey(key);
		return storage == null ? null : new ForgeRegistry<>((ResourceKey<Registry<V>>) key, storage, null);
	}
}
