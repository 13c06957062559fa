/*
 * A plain item built with default properties; it adds no behaviour.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class PressIronItem extends Item {
	public PressIronItem() {
		super(new Item.Properties());
	}
}
