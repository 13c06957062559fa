// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityProvider (not Forge): base of block entities, entities and item stacks; asks the gathered provider (e.g. Item.initCapabilities) while valid.
package net.minecraftforge.common.capabilities;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public abstract class CapabilityProvider<B extends ICapabilityProviderImpl<B>> implements ICapabilityProviderImpl<B> {
	@Nullable
	private ICapabilityProvider capabilities;
	private boolean valid = true;

	protected CapabilityProvider(Class<B> baseClass) {
	}

	protected final void gatherCapabilities() {
		gatherCapabilities(null);
	}

	protected final void gatherCapabilities(@Nullable ICapabilityProvider parent) {
		this.capabilities = parent;
	}

	@Override
	public void invalidateCaps() {
		valid = false;
	}

	@Override
	public void reviveCaps() {
		valid = true;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		ICapabilityProvider c = capabilities;
		return valid && c != null ? c.getCapability(cap, side) : LazyOptional.empty();
	}
}
