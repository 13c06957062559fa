// Stand-in for Minecraft's net.minecraft.world.item.BoneMealItem (not the game): grows a bonemealable block and uses one item.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
	public BoneMealItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		if (m_40627_(context.m_43722_(), level, pos)) {
			if (!level.f_46443_)
				level.m_46796_(1505, pos, 0);
			return InteractionResult.m_19078_(level.f_46443_);
		}
		// When no crop grows, the game next tries to grow sea plants in water beside the clicked
		// face; this stub goes straight to PASS.
		return InteractionResult.PASS;
	}

	public static boolean m_40627_(ItemStack stack, Level level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		if (state.m_60734_() instanceof BonemealableBlock bb && bb.m_7370_(level, pos, state, level.f_46443_)) {
			if (level instanceof ServerLevel sl) {
				if (bb.m_214167_(level, level.f_46441_, pos, state))
					bb.m_214148_(sl, level.f_46441_, pos, state);
				stack.m_41774_(1);
			}
			return true;
		}
		return false;
	}

	// The stand-in has no sea grass or coral to grow.
	public static boolean m_40631_(ItemStack stack, Level level, BlockPos pos, @Nullable Direction face) {
		return false;
	}
}
