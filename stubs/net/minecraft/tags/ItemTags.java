// Stand-in for Minecraft's net.minecraft.tags.ItemTags (not the game): item tags the mod uses, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> f_13180_ = create(new ResourceLocation("minecraft", "saplings")).fill("minecraft:oak_sapling", "minecraft:spruce_sapling",
			"minecraft:birch_sapling", "minecraft:jungle_sapling", "minecraft:acacia_sapling", "minecraft:dark_oak_sapling", "minecraft:cherry_sapling",
			"minecraft:azalea", "minecraft:flowering_azalea");
	public static final TagKey<Item> f_271207_ = create(new ResourceLocation("minecraft", "axes")).fill("minecraft:wooden_axe", "minecraft:stone_axe",
			"minecraft:iron_axe", "minecraft:golden_axe", "minecraft:diamond_axe", "minecraft:netherite_axe");

	static {
		// Crimson and warped stems are left out, unlike Minecraft's logs item tag.
		create(new ResourceLocation("minecraft", "logs")).fill(BlockTags.woods("#minecraft:%s_logs"));
		for (String w : BlockTags.WOODS)
			create(new ResourceLocation("minecraft", w + "_logs")).fill("minecraft:" + w + "_log", "minecraft:" + w + "_wood", "minecraft:stripped_" + w + "_log",
					"minecraft:stripped_" + w + "_wood");
		// Azalea leaves are missing here, though Minecraft's leaves item tag includes both azalea
		// kinds.
		create(new ResourceLocation("minecraft", "leaves")).fill(BlockTags.woods("minecraft:%s_leaves"));
		create(new ResourceLocation("forge", "seeds")).fill("minecraft:wheat_seeds", "minecraft:melon_seeds", "minecraft:pumpkin_seeds",
				"minecraft:beetroot_seeds", "minecraft:torchflower_seeds");
	}

	public static TagKey<Item> create(ResourceLocation name) {
		return TagKey.m_203882_(Registries.ITEM, name);
	}
}
