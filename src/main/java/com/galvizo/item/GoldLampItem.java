package com.galvizo.item;

import net.minecraft.world.item.Item;

/** Gold lamp: faster cycles; each cycle wears it by one. */
public class GoldLampItem extends Item {
	public GoldLampItem() {
		super(new Item.Properties().m_41503_(128));
	}
}
