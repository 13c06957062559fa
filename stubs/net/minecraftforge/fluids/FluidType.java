// Stand-in for Forge's net.minecraftforge.fluids.FluidType (not the game): the shared properties of a fluid's source and flowing forms.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidType {
	public static final int BUCKET_VOLUME = 1000;

	private String descriptionId;
	private final double motionScale;
	private final boolean canPushEntity, canSwim, canDrown, canExtinguish, canConvertToSource, supportsBoating, canHydrate;
	private final float fallDistanceModifier;
	private final int lightLevel, density, temperature, viscosity;
	private IClientFluidTypeExtensions clientExtensions;

	public FluidType(Properties properties) {
		descriptionId = properties.descriptionId;
		motionScale = properties.motionScale;
		canPushEntity = properties.canPushEntity;
		canSwim = properties.canSwim;
		canDrown = properties.canDrown;
		fallDistanceModifier = properties.fallDistanceModifier;
		canExtinguish = properties.canExtinguish;
		canConvertToSource = properties.canConvertToSource;
		supportsBoating = properties.supportsBoating;
		canHydrate = properties.canHydrate;
		lightLevel = properties.lightLevel;
		density = properties.density;
		temperature = properties.temperature;
		viscosity = properties.viscosity;
	}

	public String getDescriptionId() {
		if (descriptionId == null) {
			ResourceLocation id = ForgeRegistries.FLUID_TYPES.get().getKey(this);
			descriptionId = id == null ? "fluid_type.unregistered" : "fluid_type." + id.m_135827_() + "." + id.m_135815_();
		}
		return descriptionId;
	}

	public Component getDescription() {
		return Component.m_237115_(getDescriptionId());
	}

	public double motionScale() {
		return motionScale;
	}

	public boolean canPushEntity() {
		return canPushEntity;
	}

	public boolean canSwim() {
		return canSwim;
	}

	public boolean canDrownIn() {
		return canDrown;
	}

	public float getFallDistanceModifier() {
		return fallDistanceModifier;
	}

	public boolean canExtinguish() {
		return canExtinguish;
	}

	public boolean canConvertToSource() {
		return canConvertToSource;
	}

	public boolean supportsBoating() {
		return supportsBoating;
	}

	public boolean canHydrate() {
		return canHydrate;
	}

	public int getLightLevel() {
		return lightLevel;
	}

	public int getDensity() {
		return density;
	}

	public int getTemperature() {
		return temperature;
	}

	public int getViscosity() {
		return viscosity;
	}

	public boolean isAir() {
		return false;
	}

	public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
	}

	/** The client extension the type gives in initializeClient (the default one if none). */
	public IClientFluidTypeExtensions getRenderPropertiesInternal() {
		if (clientExtensions == null) {
			IClientFluidTypeExtensions[] found = { IClientFluidTypeExtensions.DEFAULT };
			initializeClient(e -> found[0] = e);
			clientExtensions = found[0];
		}
		return clientExtensions;
	}

	@Override
	public String toString() {
		ResourceLocation id = ForgeRegistries.FLUID_TYPES.get().getKey(this);
		return id == null ? "Unregistered FluidType" : id.toString();
	}

	public static final class Properties {
		private String descriptionId;
		private double motionScale = 0.014D;
		private boolean canPushEntity = true, canSwim = true, canDrown, canExtinguish, canConvertToSource, supportsBoating, canHydrate;
		private float fallDistanceModifier = 0.5F;
		private int lightLevel = 0, density = 1000, temperature = 300, viscosity = 1000;

		private Properties() {
		}

		public static Properties create() {
			return new Properties();
		}

		public Properties descriptionId(String descriptionId) {
			this.descriptionId = descriptionId;
			return this;
		}

		public Properties motionScale(double motionScale) {
			this.motionScale = motionScale;
			return this;
		}

		public Properties canPushEntity(boolean v) {
			canPushEntity = v;
			return this;
		}

		public Properties canSwim(boolean v) {
			canSwim = v;
			return this;
		}

		public Properties canDrown(boolean v) {
			canDrown = v;
			return this;
		}

		public Properties fallDistanceModifier(float v) {
			fallDistanceModifier = v;
			return this;
		}

		public Properties canExtinguish(boolean v) {
			canExtinguish = v;
			return this;
		}

		public Properties canConvertToSource(boolean v) {
			canConvertToSource = v;
			return this;
		}

		public Properties supportsBoating(boolean v) {
			supportsBoating = v;
			return this;
		}

		public Properties canHydrate(boolean v) {
			canHydrate = v;
			return this;
		}

		public Properties lightLevel(int v) {
			lightLevel = v;
			return this;
		}

		public Properties density(int v) {
			density = v;
			return this;
		}

		public Properties temperature(int v) {
			temperature = v;
			return this;
		}

		public Properties viscosity(int v) {
			viscosity = v;
			return this;
		}
	}
}
