/*
 * Registers the single rawbio fluid type, defined by RawbioFluidType, under the galvizo namespace.
 */
package com.galvizo.init;

import com.galvizo.fluid.types.RawbioFluidType;

import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GenetatorsOresModFluidTypes {
	public static final DeferredRegister<FluidType> REGISTRY = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "galvizo");

	/**
	 * Its id galvizo:rawbio repeats in the block and fluid registers without clashing, as each
	 * registry is separate.
	 */
	public static final RegistryObject<FluidType> RAWBIO_TYPE = REGISTRY.register("rawbio",
			() -> new RawbioFluidType());
}
