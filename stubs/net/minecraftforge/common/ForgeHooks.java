// Stand-in for Forge's net.minecraftforge.common.ForgeHooks (not the game): furnace burn times (vanilla table + FurnaceFuelBurnTimeEvent) and click events.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeHooks {
	private static final Map<String, Integer> VANILLA_FUEL = new HashMap<>();

	static {
		fuel(20000, "lava_bucket");
		fuel(16000, "coal_block");
		fuel(2400, "blaze_rod");
		fuel(1600, "coal", "charcoal");
		fuel(4001, "dried_kelp_block");
		fuel(300, "crafting_table", "bookshelf", "chiseled_bookshelf", "lectern", "note_block", "jukebox", "chest", "trapped_chest", "barrel",
				"composter", "cartography_table", "fletching_table", "smithing_table", "loom", "daylight_detector", "bamboo_block",
				"stripped_bamboo_block", "bamboo_mosaic", "bamboo_raft", "bamboo_chest_raft", "fishing_rod", "ladder");
		fuel(200, "wooden_shovel", "wooden_sword", "wooden_hoe", "wooden_axe", "wooden_pickaxe", "bow", "crossbow");
		fuel(1200, "oak_boat", "spruce_boat", "birch_boat", "jungle_boat", "acacia_boat", "dark_oak_boat", "mangrove_boat", "cherry_boat");
		fuel(100, "stick", "bowl", "azalea", "flowering_azalea", "mangrove_roots", "oak_sapling", "spruce_sapling", "birch_sapling",
				"jungle_sapling", "acacia_sapling", "dark_oak_sapling", "cherry_sapling", "mangrove_propagule", "wooden_button");
		fuel(67, "white_carpet");
		fuel(50, "bamboo", "scaffolding");
	}

	private static void fuel(int time, String... ids) {
		for (String id : ids)
			VANILLA_FUEL.put(id, time);
	}

	private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo"};

	private static int vanillaBurnTime(ResourceLocation id) {
		if (id == null || !"minecraft".equals(id.m_135827_()))
			return 0;
		String p = id.m_135815_();
		Integer t = VANILLA_FUEL.get(p);
		if (t != null)
			return t;
		if (p.endsWith("_wool"))
			return 100;
		if (p.endsWith("_carpet"))
			return 67;
		if (p.endsWith("_banner"))
			return 300;
		String q = p.startsWith("stripped_") ? p.substring(9) : p;
		for (String w : WOODS) {
			if (!q.startsWith(w + "_"))
				continue;
			switch (q.substring(w.length() + 1)) {
				case "planks", "log", "wood", "fence", "fence_gate", "pressure_plate", "trapdoor", "stairs":
					return 300;
				case "slab":
					return 150;
				case "door", "sign":
					return 200;
				case "hanging_sign":
					return 800;
				case "button", "sapling":
					return 100;
				case "boat", "chest_boat", "raft", "chest_raft":
					return 1200;
				default:
					return 0;
			}
		}
		return 0;
	}

	public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
		if (stack.m_41619_())
			return 0;
		int ret = vanillaBurnTime(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
		FurnaceFuelBurnTimeEvent event = new FurnaceFuelBurnTimeEvent(stack, ret, recipeType);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getBurnTime();
	}

	/** Forge posts this when a player starts breaking (left-clicks) a block. */
	public static PlayerInteractEvent.LeftClickBlock onLeftClickBlock(Player player, BlockPos pos, Direction face, PlayerInteractEvent.LeftClickBlock.Action action) {
		PlayerInteractEvent.LeftClickBlock evt = new PlayerInteractEvent.LeftClickBlock(player, pos, face, action);
		MinecraftForge.EVENT_BUS.post(evt);
		return evt;
	}

	/** Forge posts this before a block's use (right-click) runs; a canceled event stops the click. */
	public static PlayerInteractEvent.RightClickBlock onRightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
		PlayerInteractEvent.RightClickBlock evt = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hitVec);
		MinecraftForge.EVENT_BUS.post(evt);
		return evt;
	}
}
