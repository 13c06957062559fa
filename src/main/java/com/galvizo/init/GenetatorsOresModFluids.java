/*
 * Registers the rawbio fluid as a source and a flowing variant, and on the client gives both the
 * same render layer during setup.
 */
package com.galvizo.init;

import com.galvizo.fluid.RawbioFluid;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GenetatorsOresModFluids {
	public static final DeferredRegister<Fluid> REGISTRY = DeferredRegister.create(ForgeRegistries.FLUIDS, "galvizo");

	/**
	 * The source and flowing forms are separate Fluid instances with their own ids, galvizo:rawbio
	 * and galvizo:flowing_rawbio.
	 */
	public static final RegistryObject<FlowingFluid> RAWBIO = REGISTRY.register("rawbio", () -> new RawbioFluid.Source());
	public static final RegistryObject<FlowingFluid> FLOWING_RAWBIO = REGISTRY.register("flowing_rawbio", () -> new RawbioFluid.Flowing());

	/**
	 * Limited to the client dist so a dedicated server does not register it along with its
	 * renderer imports; it listens on the mod bus, where FMLClientSetupEvent is posted.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class ClientSideHandler {
		@SubscribeEvent
		public static void clientSetup(FMLClientSetupEvent event) {
			// This runs at client setup because get() only works once fluid registration has
			// finished.
			ItemBlockRenderTypes.setRenderLayer(RAWBIO.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_RAWBIO.get(), RenderType.m_110466_());
		}
	}
}
