/*
 * Machine block whose server tick turns an input item into rawbio fluid over time. It works on the
 * block entity's slot 0, its fluid tank and a "prog" counter kept in persistent data. The block
 * entity's mode selects both the accepted item and the fluid amount.
 */
package com.galvizo.block;

import com.galvizo.block.entity.BioPererabotkaBlockEntity;
import com.galvizo.init.GenetatorsOresModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class BioPererabotkaBlock extends GeneratorMachineBlock {
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BioPererabotkaBlockEntity(pos, state);
	}

	// An item of the selected kind in slot 0 becomes AMOUNT[mode] mB of rawbio after TIME ticks.
	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (!(blockEntity instanceof BioPererabotkaBlockEntity be))
			return;
		CompoundTag data = be.getPersistentData();
		// mode indexes AMOUNT below, so it must stay within that array's bounds.
		int mode = be.getMode();
		double prog = data.m_128459_("prog");
		double oldProg = prog;
		// A null input for this mode falls to the else branch and resets progress every tick.
		Item input = BioPererabotkaBlockEntity.inputFor(mode);
		ItemStack in = be.m_8020_(0);
		if (input != null && in.m_150930_(input)) {
			FluidStack made = new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), BioPererabotkaBlockEntity.AMOUNT[mode]);
			// Progress advances only if the tank can take the whole batch. A full tank freezes
			// "prog" where it is rather than resetting it.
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
		// The entity is marked dirty and a block update is sent only when progress actually
		// changed, so an idle machine does no per-tick sync.
		if (prog != oldProg) {
			be.m_6596_();
			level.m_7260_(pos, state, state, 3);
		}
	}
}
