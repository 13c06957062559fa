/*
 * Plain item with default properties and no behaviour of its own.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class DrillBitItem extends Item {
	public DrillBitItem() {
		super(new Item.Properties());
	}
}
