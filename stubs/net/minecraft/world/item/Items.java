// Stand-in for Minecraft's net.minecraft.world.item.Items (not the game): the vanilla items the mod and its jobs use, and block items for the other vanilla blocks.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
	public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
	public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
	public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
	public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
	public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
	public static final Item f_42499_ = register("bone_meal", new BoneMealItem(new Item.Properties()));
	public static final Item f_42521_ = register("egg", new Item(new Item.Properties().m_41487_(16)));
	public static final Item f_42404_ = register("wheat_seeds", new ItemNameBlockItem(Blocks.f_50092_, new Item.Properties()));
	public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
	public static final Item f_42733_ = register("beetroot_seeds", new ItemNameBlockItem(Blocks.f_50444_, new Item.Properties()));
	public static final Item f_42732_ = register("beetroot", new Item(new Item.Properties()));
	public static final Item f_42578_ = register("melon_seeds", new ItemNameBlockItem(Blocks.f_50190_, new Item.Properties()));
	public static final Item f_42575_ = register("melon_slice", new Item(new Item.Properties()));
	public static final Item f_42577_ = register("pumpkin_seeds", new ItemNameBlockItem(Blocks.f_50189_, new Item.Properties()));
	public static final Item f_42046_ = register("pumpkin", blockItemOrPlain("pumpkin"));
	public static final Item f_42619_ = register("carrot", new ItemNameBlockItem(Blocks.f_50249_, new Item.Properties()));
	public static final Item f_42620_ = register("potato", new ItemNameBlockItem(Blocks.f_50250_, new Item.Properties()));
	public static final Item f_42675_ = register("poisonous_potato", new Item(new Item.Properties()));
	public static final Item f_42588_ = register("nether_wart", new ItemNameBlockItem(Blocks.f_50200_, new Item.Properties()));

	static {
		for (String id : new String[] { "stick", "feather", "chicken" })
			register(id, new Item(new Item.Properties()));
		register("lava_bucket", new Item(new Item.Properties().m_41495_(register("bucket", new Item(new Item.Properties().m_41487_(16)))).m_41487_(1)));
		register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
		// The game's iron axe has attack speed -3.1, not -3.0.
		register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.0F, new Item.Properties()));
		register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
		register("diamond_axe", new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties()));
		// The game gives items to only some blocks, with none for fire or water; this stub adds a
		// block item for every other minecraft block.
		for (Block block : BuiltInRegistries.BLOCK) {
			ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(block);
			if (id.m_135827_().equals("minecraft") && block != Blocks.f_50016_ && !Item.f_41373_.containsKey(block) && !BuiltInRegistries.ITEM.m_7804_(id))
				BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
		}
	}

	/**
	 * The game's pumpkin is always a block item; this stub falls back to a plain item when no
	 * minecraft:pumpkin block is registered.
	 */
	private static Item blockItemOrPlain(String id) {
		Block block = BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("minecraft", id));
		return block != null && block != Blocks.f_50016_ ? new BlockItem(block, new Item.Properties()) : new Item(new Item.Properties());
	}

	private static <T extends Item> T register(String id, T item) {
		BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", id), item);
		return item;
	}
}
