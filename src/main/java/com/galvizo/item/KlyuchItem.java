/*
 * Passes each use on a block to KlyuchTrubaPortProcedure with the level, the clicked position's
 * three coordinates and the player. The parent's handling runs first, and its result is ignored.
 */
package com.galvizo.item;

import com.galvizo.procedures.KlyuchTrubaPortProcedure;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;

/**
 * The wrench. Right-click on a port runs KlyuchTrubaPortProcedure; left-clicks are handled by
 * KlyuchLeftClickHandler.
 */
public class KlyuchItem extends Item {
	public KlyuchItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		super.m_6225_(context);
		KlyuchTrubaPortProcedure.execute(context.m_43725_(), context.m_8083_().m_123341_(), context.m_8083_().m_123342_(), context.m_8083_().m_123343_(), context.m_43723_());
		// SUCCESS is returned whatever the procedure did.
		return InteractionResult.SUCCESS;
	}
}
