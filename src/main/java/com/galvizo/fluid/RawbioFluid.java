/*
 * Declares the rawbio fluid pair. Source and Flowing share one properties object, whose suppliers
 * look up the fluid type, both fluids and the liquid block from the registries only when called.
 */
package com.galvizo.fluid;

import com.galvizo.init.GenetatorsOresModBlocks;
import com.galvizo.init.GenetatorsOresModFluidTypes;
import com.galvizo.init.GenetatorsOresModFluids;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraftforge.fluids.ForgeFlowingFluid;

/**
 * Source and flowing rawbio share one set of properties. There is no bucket item.
 */
public class RawbioFluid {
	public static final ForgeFlowingFluid.Properties PROPERTIES = new ForgeFlowingFluid.Properties(() -> GenetatorsOresModFluidTypes.RAWBIO_TYPE.get(),
			() -> GenetatorsOresModFluids.RAWBIO.get(), () -> GenetatorsOresModFluids.FLOWING_RAWBIO.get())
			.block(() -> (LiquidBlock) GenetatorsOresModBlocks.RAWBIO.get());

	public static class Source extends ForgeFlowingFluid.Source {
		public Source() {
			super(PROPERTIES);
		}
	}

	public static class Flowing extends ForgeFlowingFluid.Flowing {
		public Flowing() {
			super(PROPERTIES);
		}
	}
}
