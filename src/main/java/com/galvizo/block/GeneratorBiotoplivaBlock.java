/*
 * Machine block that turns organic items into rawbio, one item per TIME ticks, counting progress
 * in persistent "prog".
 */
package com.galvizo.block;

import com.galvizo.block.entity.GeneratorBiotoplivaBlockEntity;
import com.galvizo.init.GenetatorsOresModFluids;
import com.galvizo.init.GenetatorsOresModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * Makes rawbio: an organic item in slot 1 (sapling, seeds, super_muka) becomes RAWBIO_PER_ITEM mB in
 * the tank after TIME ticks.
 */
public class GeneratorBiotoplivaBlock extends GeneratorMachineBlock {
	/**
	 * At 40 ticks per item, a stack of 64 saplings gives 64 × 50 = 3200 mB over 2560 ticks.
	 */
	public static final int TIME = 40;
	public static final int RAWBIO_PER_ITEM = 50;
	private static final TagKey<Item> SEEDS = ItemTags.create(new ResourceLocation("forge", "seeds"));

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new GeneratorBiotoplivaBlockEntity(pos, state);
	}

	/**
	 * An item qualifies by the saplings tag, the forge:seeds tag, or by being super_muka.
	 */
	public static boolean isOrganic(ItemStack stack) {
		return stack.m_204117_(ItemTags.f_13180_) || stack.m_204117_(SEEDS) || stack.m_150930_(GenetatorsOresModItems.SUPER_MUKA.get());
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (!(blockEntity instanceof GeneratorBiotoplivaBlockEntity be))
			return;
		// The tank is taken from the unsided capability, and without it the tick stops early.
		IFluidHandler tank = be.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null);
		if (tank == null)
			return;
		CompoundTag data = be.getPersistentData();
		double prog = data.m_128459_("prog");
		double oldProg = prog;
		ItemStack in = be.m_8020_(1);
		FluidStack made = new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), RAWBIO_PER_ITEM);
		// The input is read from slot 1. A tank that cannot take all 50 mB halts progress without
		// resetting it, while a non-organic or empty slot resets it.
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
		// Only a real change in progress marks the entity dirty and sends a block update.
		if (prog != oldProg) {
			be.m_6596_();
			level.m_7260_(pos, state, state, 3);
		}
	}
}
