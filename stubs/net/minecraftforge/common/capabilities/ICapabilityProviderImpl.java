// Stand-in for Forge's net.minecraftforge.common.capabilities.ICapabilityProviderImpl (not Forge): a provider whose capabilities can be invalidated and revived.
package net.minecraftforge.common.capabilities;

public interface ICapabilityProviderImpl<B extends ICapabilityProviderImpl<B>> extends ICapabilityProvider {
	void invalidateCaps();

	void reviveCaps();
}
