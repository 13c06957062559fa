// Stand-in for Forge's net.minecraftforge.common.ForgeHooks (not the game): furnace burn times (vanilla table + FurnaceFuelBurnTimeEvent).
package net.minecraftforge.common;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeHooks {
	// Vanilla burn times of the fuels the stand-in registers.
	private static final Map<String, Integer> VANILLA_FUEL = Map.of("coal", 1600, "lava_bucket", 20000, "oak_log", 300, "oak_sapling", 100, "stick", 100);

	private static int vanillaBurnTime(ResourceLocation id) {
		return id != null && "minecraft".equals(id.m_135827_()) ? VANILLA_FUEL.getOrDefault(id.m_135815_(), 0) : 0;
	}

	public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
		if (stack.m_41619_())
			return 0;
		// Forge asks the item's own burn time first; this stub only reads the five-entry table,
		// giving 0 elsewhere.
		int ret = vanillaBurnTime(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
		FurnaceFuelBurnTimeEvent event = new FurnaceFuelBurnTimeEvent(stack, ret, recipeType);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getBurnTime();
	}
}
