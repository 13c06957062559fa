// Stand-in for Minecraft's net.minecraft.world.item.ItemNameBlockItem (not the game): a block item named as an item (seeds).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
	public ItemNameBlockItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	@Override
	public String m_5524_() {
		ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this);
		return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
	}
}
