/*
 * Rawbio's fluid type: translation key, density 1000 and viscosity 1000.
 */
package com.galvizo.fluid.types;

import net.minecraftforge.fluids.FluidType;

public class RawbioFluidType extends FluidType {
	public RawbioFluidType() {
		super(FluidType.Properties.create().descriptionId("block.galvizo.rawbio").density(1000).viscosity(1000));
	}
}
