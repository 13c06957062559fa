/*
 * Bio tank with a larger capacity that keeps all of BioTankBlockEntity's storage, slot and
 * capability rules.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Diamond bio tank: 50,000,000 mB, above the gold tank's 5,000,000.
 */
public class BioTankDiamondBlockEntity extends BioTankBlockEntity {
	public BioTankDiamondBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.BIO_TANK_DIAMOND.get(), position, state, 50000000);
	}

	/**
	 * Both names are overridden so this tank reports its own strings rather than the parent's.
	 */
	@Override
	public Component m_6820_() {
		return Component.m_237113_("bio_tank_diamond");
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Bio Tank Diamond");
	}
}
