// Stand-in for Minecraft's net.minecraft.tags.BlockTags (not the game): block tags the mod uses, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	static final String[] WOODS = { "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry" };
	/**
	 * Crimson and warped stems are left out here, though Minecraft's logs tag includes them.
	 */
	public static final TagKey<Block> f_13106_ = create(new ResourceLocation("minecraft", "logs")).fill(woods("#minecraft:%s_logs"));
	public static final TagKey<Block> f_13035_ = create(new ResourceLocation("minecraft", "leaves")).fill(woods("minecraft:%s_leaves"))
			.fill("minecraft:azalea_leaves", "minecraft:flowering_azalea_leaves");
	public static final TagKey<Block> f_13104_ = create(new ResourceLocation("minecraft", "saplings")).fill("minecraft:oak_sapling", "minecraft:spruce_sapling",
			"minecraft:birch_sapling", "minecraft:jungle_sapling", "minecraft:acacia_sapling", "minecraft:dark_oak_sapling", "minecraft:cherry_sapling",
			"minecraft:azalea", "minecraft:flowering_azalea");
	public static final TagKey<Block> f_144274_ = create(new ResourceLocation("minecraft", "dirt")).fill("minecraft:dirt", "minecraft:grass_block",
			"minecraft:podzol", "minecraft:coarse_dirt", "minecraft:mycelium", "minecraft:rooted_dirt", "minecraft:moss_block", "minecraft:mud",
			"minecraft:muddy_mangrove_roots");
	/**
	 * Only logs and planks are members here, while Minecraft's mineable/axe tag also lists many
	 * other wooden blocks.
	 */
	public static final TagKey<Block> f_144280_ = create(new ResourceLocation("minecraft", "mineable/axe")).fill("#minecraft:logs", "#minecraft:planks");

	static {
		create(new ResourceLocation("minecraft", "planks")).fill(woods("minecraft:%s_planks"));
		for (String w : WOODS)
			create(new ResourceLocation("minecraft", w + "_logs")).fill("minecraft:" + w + "_log", "minecraft:" + w + "_wood", "minecraft:stripped_" + w + "_log",
					"minecraft:stripped_" + w + "_wood");
	}

	static String[] woods(String pattern) {
		String[] out = new String[WOODS.length];
		for (int i = 0; i < out.length; i++)
			out[i] = String.format(pattern, WOODS[i]);
		return out;
	}

	public static TagKey<Block> create(ResourceLocation name) {
		return TagKey.m_203882_(Registries.BLOCK, name);
	}
}
