package com.galvizo.item;

import com.galvizo.procedures.SuperMukaProcProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** Used on a block, bone-meals the 3x3 area around it (SuperMukaProcProcedure uses one item). */
public class SuperMukaItem extends Item {
	public SuperMukaItem() {
		super(new Item.Properties());
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		super.m_6225_(context);
		BlockPos pos = context.m_8083_();
		SuperMukaProcProcedure.execute(context.m_43725_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), context.m_43722_());
		return InteractionResult.SUCCESS;
	}
}
