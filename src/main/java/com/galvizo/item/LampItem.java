package com.galvizo.item;

import net.minecraft.world.item.Item;

/** Incubator and greenhouse lamp; each cycle wears it by one. */
public class LampItem extends Item {
	public LampItem() {
		super(new Item.Properties().m_41503_(64));
	}
}
