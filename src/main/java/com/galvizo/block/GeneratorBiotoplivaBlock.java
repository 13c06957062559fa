package com.galvizo.block;

import com.galvizo.block.entity.GeneratorBiotoplivaBlockEntity;
import com.galvizo.init.GenetatorsOresModFluids;
import com.galvizo.init.GenetatorsOresModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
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
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.network.NetworkHooks;

/**
 * Makes rawbio: an organic item in slot 1 (sapling, seeds, super_muka) becomes RAWBIO_PER_ITEM mB in
 * the tank after TIME ticks.
 */
public class GeneratorBiotoplivaBlock extends Block implements EntityBlock {
	public static final int TIME = 40;
	public static final int RAWBIO_PER_ITEM = 50;
	private static final TagKey<Item> SEEDS = ItemTags.create(new ResourceLocation("forge", "seeds"));

	public GeneratorBiotoplivaBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(5f, 6f));
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new GeneratorBiotoplivaBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		if (level.m_5776_())
			return null;
		return (lvl, pos, st, be) -> {
			if (be instanceof GeneratorBiotoplivaBlockEntity gen)
				tick(lvl, pos, st, gen);
		};
	}

	public static boolean isOrganic(ItemStack stack) {
		return !stack.m_41619_() && (stack.m_204117_(ItemTags.f_13180_) || stack.m_204117_(SEEDS) || stack.m_150930_(GenetatorsOresModItems.SUPER_MUKA.get()));
	}

	private static void tick(Level level, BlockPos pos, BlockState state, GeneratorBiotoplivaBlockEntity be) {
		IFluidHandler tank = be.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null);
		if (tank == null)
			return;
		CompoundTag data = be.getPersistentData();
		double prog = data.m_128459_("prog");
		double oldProg = prog;
		ItemStack in = be.m_8020_(1);
		FluidStack made = new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), RAWBIO_PER_ITEM);
		if (isOrganic(in) && tank.fill(made, IFluidHandler.FluidAction.SIMULATE) == RAWBIO_PER_ITEM) {
			prog++;
			if (prog >= TIME) {
				prog = 0;
				in.m_41774_(1);
				be.m_6836_(1, in.m_41619_() ? ItemStack.f_41583_ : in);
				tank.fill(made, IFluidHandler.FluidAction.EXECUTE);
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
			if (world.m_7702_(pos) instanceof GeneratorBiotoplivaBlockEntity be)
				Containers.m_19002_(world, pos, be);
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}
}
