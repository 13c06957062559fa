// Stand-in for Forge's net.minecraftforge.common.util.NonNullSupplier (not Forge): a supplier that never gives null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
	T get();
}
