/*
 * Fluid cistern block whose server tick moves fluid between its own tank and each adjacent block
 * that exposes a fluid handler, in the direction set by two persistent flags.
 */
package com.galvizo.block;

import com.galvizo.block.entity.BiofuelCisternBlockEntity;
import com.galvizo.init.GenetatorsOresModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * With "take" set in its persistent data the cistern pulls rawbio from every neighbouring fluid
 * handler, with "give" set it pushes rawbio into them; RATE mB per neighbour and tick each.
 */
public class BiofuelCisternBlock extends GeneratorMachineBlock {
	/**
	 * The transfer cap is per neighbour and per direction. With six neighbours the cistern can
	 * move up to 6000 mB each tick.
	 */
	public static final int RATE = 1000;

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BiofuelCisternBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (!(blockEntity instanceof BiofuelCisternBlockEntity be))
			return;
		boolean take = be.getPersistentData().m_128471_("take");
		boolean give = be.getPersistentData().m_128471_("give");
		// The cistern's own handler is fetched unsided. If there is no handler, or neither flag is
		// set, the tick does nothing.
		IFluidHandler tank = be.getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElse(null);
		if (tank == null || !(take || give))
			return;
		for (Direction dir : Direction.values()) {
			BlockEntity other = level.m_7702_(pos.m_121945_(dir));
			if (other == null)
				continue;
			// The neighbour is asked for its handler on the face that points back at the cistern.
			IFluidHandler n = other.getCapability(ForgeCapabilities.FLUID_HANDLER, dir.m_122424_()).orElse(null);
			if (n == null)
				continue;
			if (take) {
				// Take: a simulated fill finds the room for up to RATE mB, and that much rawbio is
				// drained from the neighbour. Only what was actually received goes in. For
				// example, 300 mB of room and a neighbour holding 120 mB moves 120 mB.
				int room = tank.fill(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), RATE), IFluidHandler.FluidAction.SIMULATE);
				if (room > 0) {
					FluidStack got = n.drain(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), room), IFluidHandler.FluidAction.EXECUTE);
					if (!got.isEmpty())
						tank.fill(got, IFluidHandler.FluidAction.EXECUTE);
				}
			}
			if (give) {
				// Give: the drain is by amount, not by fluid, so it moves whatever the tank holds.
				// The tank then loses exactly what the neighbour accepted. With both flags set,
				// the same neighbour is first drained and then filled in one pass.
				FluidStack avail = tank.drain(RATE, IFluidHandler.FluidAction.SIMULATE);
				if (!avail.isEmpty()) {
					int accepted = n.fill(avail, IFluidHandler.FluidAction.EXECUTE);
					if (accepted > 0)
						tank.drain(accepted, IFluidHandler.FluidAction.EXECUTE);
				}
			}
		}
	}
}
