// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (not the game): reads enchantments from a stack's "Enchantments" list.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
	public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
		Map<Enchantment, Integer> map = new LinkedHashMap<>();
		// This always reads the stack's "Enchantments" list; the game reads an enchanted book's
		// "StoredEnchantments" list instead.
		ListTag list = stack.m_41785_();
		for (int i = 0; i < list.size(); i++) {
			CompoundTag c = list.m_128728_(i);
			Enchantment e = BuiltInRegistries.ENCHANTMENT.m_7745_(new ResourceLocation(c.m_128461_("id")));
			if (e != null)
				map.put(e, Math.max(0, Math.min(255, c.m_128451_("lvl"))));
		}
		return map;
	}

	public static int m_44843_(Enchantment enchantment, ItemStack stack) {
		return stack.m_41619_() ? 0 : m_44831_(stack).getOrDefault(enchantment, 0);
	}
}
