package com.galvizo.block;

import com.galvizo.block.entity.BiofuelCisternBlockEntity;
import com.galvizo.init.GenetatorsOresModFluids;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.network.NetworkHooks;

/**
 * With "take" set in its persistent data the cistern pulls rawbio from every neighbouring fluid
 * handler, with "give" set it pushes rawbio into them; RATE mB per neighbour and tick each.
 */
public class BiofuelCisternBlock extends Block implements EntityBlock {
	public static final int RATE = 1000;

	public BiofuelCisternBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(5f, 6f));
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BiofuelCisternBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		if (level.m_5776_())
			return null;
		return (lvl, pos, st, be) -> {
			if (be instanceof BiofuelCisternBlockEntity cistern)
				tick(lvl, pos, cistern);
		};
	}

	private static void tick(Level level, BlockPos pos, BiofuelCisternBlockEntity be) {
		boolean take = be.getPersistentData().m_128471_("take");
		boolean give = be.getPersistentData().m_128471_("give");
		IFluidHandler tank = be.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null);
		if (tank == null || !(take || give))
			return;
		for (Direction dir : Direction.values()) {
			BlockEntity other = level.m_7702_(pos.m_121945_(dir));
			if (other == null)
				continue;
			IFluidHandler n = other.getCapability(ForgeCapabilities.FLUID_HANDLER, dir.m_122424_()).orElse(null);
			if (n == null)
				continue;
			if (take) {
				int room = tank.fill(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), RATE), IFluidHandler.FluidAction.SIMULATE);
				if (room > 0) {
					FluidStack got = n.drain(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), room), IFluidHandler.FluidAction.EXECUTE);
					if (!got.isEmpty())
						tank.fill(got, IFluidHandler.FluidAction.EXECUTE);
				}
			}
			if (give) {
				FluidStack avail = tank.drain(RATE, IFluidHandler.FluidAction.SIMULATE);
				if (!avail.isEmpty()) {
					int accepted = n.fill(avail, IFluidHandler.FluidAction.EXECUTE);
					if (accepted > 0)
						tank.drain(accepted, IFluidHandler.FluidAction.EXECUTE);
				}
			}
		}
	}

	@Override
	public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
		BlockEntity tileEntity = worldIn.m_7702_(pos);
		return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (level.f_46443_)
			return InteractionResult.SUCCESS;
		if (level.m_7702_(pos) instanceof MenuProvider menuProvider && player instanceof ServerPlayer serverPlayer)
			NetworkHooks.openScreen(serverPlayer, menuProvider, pos);
		return InteractionResult.SUCCESS;
	}
}
