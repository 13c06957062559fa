// Stand-in for Forge's net.minecraftforge.common.util.NonNullFunction (not Forge): a function of non-null values.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
	R apply(T t);
}
