/*
 * Rawbio tank block whose block entity holds the fluid and acts as its menu. Right-clicking on the
 * server opens that menu. Subclasses change behaviour by returning a different block entity from
 * the factory.
 */
package com.galvizo.block;

import com.galvizo.block.entity.BioTankBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Rawbio tank; the gold and diamond tanks differ only in their block entity (and the diamond one's
 * tick).
 */
public class BioTankBlock extends Block implements EntityBlock {
	public BioTankBlock() {
		// The last predicate answers false for every state, level and position passed to it.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(5f, 6f).m_60955_().m_60924_((bs, br, bp) -> false));
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BioTankBlockEntity(pos, state);
	}

	/**
	 * Null is returned when the block entity is missing or is not a MenuProvider, so no menu can
	 * open in that case.
	 */
	@Override
	public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
		BlockEntity tileEntity = worldIn.m_7702_(pos);
		return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// The client returns SUCCESS without acting, and the server opens the screen. The position
		// is passed to openScreen, so the client side of the menu can locate this block.
		if (level.f_46443_)
			return InteractionResult.SUCCESS;
		if (level.m_7702_(pos) instanceof MenuProvider menuProvider && player instanceof ServerPlayer serverPlayer)
			NetworkHooks.openScreen(serverPlayer, menuProvider, pos);
		return InteractionResult.SUCCESS;
	}
}
