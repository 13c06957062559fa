/*
 * Item that, when used on a block by a player, hands the level, the clicked block's coordinates
 * and that player to FiltrintProcedure.execute.
 */
package com.galvizo.item;

import com.galvizo.procedures.FiltrintProcedure;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;

public class FiltrItem extends Item {

    public FiltrItem() {
        super(new Item.Properties()
                .m_41487_(16)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        super.m_6225_(context);
        Player entity = context.m_43723_();
        // Without a player the procedure is skipped, yet both paths report success, discarding the
        // result of the parent call above.
        if (entity == null) return InteractionResult.SUCCESS;

        int x = context.m_8083_().m_123341_(), y = context.m_8083_().m_123342_(), z = context.m_8083_().m_123343_();
        FiltrintProcedure.execute(context.m_43725_(), x, y, z, entity);
        return InteractionResult.SUCCESS;
    }
}
