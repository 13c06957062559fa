/*
 * Plain item with default properties and no behaviour of its own.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class GoldBitItem extends Item {
	public GoldBitItem() {
		super(new Item.Properties());
	}
}
