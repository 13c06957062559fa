/*
 * Liquid block for the RAWBIO fluid, which it reads through a supplier lambda rather than at
 * construction.
 */
package com.galvizo.block;

import com.galvizo.init.GenetatorsOresModFluids;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class RawbioBlock extends LiquidBlock {
	public RawbioBlock() {
		super(() -> GenetatorsOresModFluids.RAWBIO.get(), BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100f));
	}
}
