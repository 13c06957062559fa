package com.galvizo.item;

import net.minecraft.world.item.Item;

/** Diamond lamp: fastest cycles; each cycle wears it by one. */
public class DiaLampItem extends Item {
	public DiaLampItem() {
		super(new Item.Properties().m_41503_(512));
	}
}
