// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (not Forge): a named capability token, compared by identity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
	private final String name;

	Capability(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Capability[" + name + "]";
	}
}
