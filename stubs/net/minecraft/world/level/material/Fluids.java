// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids (not the game): the vanilla fluids, registered under minecraft:.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the empty fluid and water are registered here, unlike the game's Fluids, which also holds
 * lava and flowing lava.
 */
public class Fluids {
	public static final Fluid f_76191_ = register("empty", new EmptyFluid());
	public static final FlowingFluid f_76192_ = register("flowing_water", new WaterFluid.Flowing());
	public static final FlowingFluid f_76193_ = register("water", new WaterFluid.Source());

	private static <T extends Fluid> T register(String id, T fluid) {
		BuiltInRegistries.FLUID.register(new ResourceLocation("minecraft", id), fluid);
		return fluid;
	}
}
