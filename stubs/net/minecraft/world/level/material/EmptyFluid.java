// Stand-in for Minecraft's net.minecraft.world.level.material.EmptyFluid (not the game): no fluid.
package net.minecraft.world.level.material;

public class EmptyFluid extends Fluid {
}
