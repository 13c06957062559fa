/*
 * A plain item built with default properties; it adds no behaviour.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class PressIron2Item extends Item {
	public PressIron2Item() {
		super(new Item.Properties());
	}
}
