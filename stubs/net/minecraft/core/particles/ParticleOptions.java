// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (not the game): what a particle is.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
