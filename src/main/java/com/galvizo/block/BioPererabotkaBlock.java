package com.galvizo.block;

import com.galvizo.block.entity.BioPererabotkaBlockEntity;
import com.galvizo.init.GenetatorsOresModFluids;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.network.NetworkHooks;

public class BioPererabotkaBlock extends Block implements EntityBlock {
	public BioPererabotkaBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(5f, 6f));
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BioPererabotkaBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		if (level.m_5776_())
			return null;
		return (lvl, pos, st, be) -> {
			if (be instanceof BioPererabotkaBlockEntity per)
				tick(lvl, pos, st, per);
		};
	}

	// An item of the selected kind in slot 0 becomes AMOUNT[mode] mB of rawbio after TIME ticks.
	private static void tick(Level level, BlockPos pos, BlockState state, BioPererabotkaBlockEntity be) {
		CompoundTag data = be.getPersistentData();
		int mode = be.getMode();
		double prog = data.m_128459_("prog");
		double oldProg = prog;
		Item input = BioPererabotkaBlockEntity.inputFor(mode);
		ItemStack in = be.m_8020_(0);
		if (input != null && in.m_150930_(input)) {
			FluidStack made = new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), BioPererabotkaBlockEntity.AMOUNT[mode]);
			if (be.getFluidTank().fill(made, IFluidHandler.FluidAction.SIMULATE) == made.getAmount()) {
				prog++;
				if (prog >= BioPererabotkaBlockEntity.TIME) {
					prog = 0;
					in.m_41774_(1);
					be.m_6836_(0, in.m_41619_() ? ItemStack.f_41583_ : in);
					be.getFluidTank().fill(made, IFluidHandler.FluidAction.EXECUTE);
				}
			}
		} else {
			prog = 0;
		}
		data.m_128347_("prog", prog);
		if (prog != oldProg) {
			be.m_6596_();
			level.m_7260_(pos, state, state, 3);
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

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		if (state.m_60734_() != newState.m_60734_()) {
			if (world.m_7702_(pos) instanceof BioPererabotkaBlockEntity be)
				Containers.m_19002_(world, pos, be);
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}
}
