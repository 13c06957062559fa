/*
 * Plain item with default properties and no behaviour of its own.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class DrillGoldItem extends Item {
	public DrillGoldItem() {
		super(new Item.Properties());
	}
}
