/*
 * A plain item built with default properties; it adds no behaviour.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class PressGold2Item extends Item {
	public PressGold2Item() {
		super(new Item.Properties());
	}
}
