package com.galvizo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Bio fuel: the bio processor turns one into 100 mB of rawbio.
 */
public class BioToplivoItem extends Item {
	public BioToplivoItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
