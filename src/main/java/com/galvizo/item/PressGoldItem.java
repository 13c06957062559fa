/*
 * A plain item built with default properties; it adds no behaviour.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class PressGoldItem extends Item {
	public PressGoldItem() {
		super(new Item.Properties());
	}
}
