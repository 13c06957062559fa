/*
 * Plain item with default properties and no behaviour of its own.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class DrillBaseItem extends Item {
	public DrillBaseItem() {
		super(new Item.Properties());
	}
}
