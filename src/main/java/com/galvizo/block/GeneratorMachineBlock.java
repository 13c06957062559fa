/*
 * Base for machine blocks. It wires a server-only ticker to the abstract serverTick, opens the
 * block entity's menu on use, and spills container contents when the block is replaced. Subclasses
 * supply the block entity and the tick logic.
 */
package com.galvizo.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Machine block whose block entity is its menu provider; serverTick runs on the server each tick.
 */
public abstract class GeneratorMachineBlock extends Block implements EntityBlock {
	/**
	 * Lets subclasses supply their own properties, as GreenhouseBlock does.
	 */
	protected GeneratorMachineBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	protected GeneratorMachineBlock() {
		this(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(5f, 6f));
	}

	/**
	 * This receives every block entity at the position whatever its type, so each implementation
	 * must check the type itself.
	 */
	protected abstract void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity);

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// The client gets no ticker, so serverTick never runs on the client.
		if (level.m_5776_())
			return null;
		return (lvl, pos, st, be) -> serverTick(lvl, pos, st, be);
	}

	@Override
	public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
		BlockEntity tileEntity = worldIn.m_7702_(pos);
		return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// The client only reports success. The server opens the block entity's menu when it is a
		// MenuProvider, passing the position to the client menu.
		if (level.f_46443_)
			return InteractionResult.SUCCESS;
		if (level.m_7702_(pos) instanceof MenuProvider menuProvider && player instanceof ServerPlayer serverPlayer)
			NetworkHooks.openScreen(serverPlayer, menuProvider, pos);
		return InteractionResult.SUCCESS;
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// The body runs only when the block itself changes. A state change within the same block
		// skips both the drops and the super call.
		if (state.m_60734_() != newState.m_60734_()) {
			if (world.m_7702_(pos) instanceof Container container) {
				// Contents are dropped, then neighbours that read this block's output are updated,
				// before the parent's removal runs.
				Containers.m_19002_(world, pos, container);
				world.m_46717_(pos, this);
			}
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}
}
