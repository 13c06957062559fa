// Stand-in for Forge's net.minecraftforge.fluids.FluidType (not the game): the shared type of a fluid's source and flowing forms; the properties the mod sets are read by nothing here.
package net.minecraftforge.fluids;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidType {
	public FluidType(Properties properties) {
	}

	@Override
	public String toString() {
		ResourceLocation id = ForgeRegistries.FLUID_TYPES.get().getKey(this);
		return id == null ? "Unregistered FluidType" : id.toString();
	}

	public static final class Properties {
		private Properties() {
		}

		public static Properties create() {
			return new Properties();
		}

		public Properties descriptionId(String descriptionId) {
			return this;
		}

		public Properties density(int density) {
			return this;
		}

		public Properties viscosity(int viscosity) {
			return this;
		}
	}
}
