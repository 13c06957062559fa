/*
 * A plain item built with default properties; it adds no behaviour.
 */
package com.galvizo.item;

import net.minecraft.world.item.Item;

public class TungstenFilamentItem extends Item {
	public TungstenFilamentItem() {
		super(new Item.Properties());
	}
}
