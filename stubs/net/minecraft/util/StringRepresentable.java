// Stand-in for Minecraft's net.minecraft.util.StringRepresentable (not the game): the serialized name of a value.
package net.minecraft.util;

public interface StringRepresentable {
}
