package com.galvizo.item;

import net.minecraft.world.item.Item;

/** Emerald lamp: faster cycles; each cycle wears it by one. */
public class EmLampItem extends Item {
	public EmLampItem() {
		super(new Item.Properties().m_41503_(256));
	}
}
