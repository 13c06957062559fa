/*
 * A plain item built with default properties; it adds no behaviour.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class SuperUgolItem extends Item {
	public SuperUgolItem() {
		super(new Item.Properties());
	}
}
