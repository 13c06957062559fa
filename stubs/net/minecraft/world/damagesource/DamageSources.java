// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (not the game): the damage sources of a level.
package net.minecraft.world.damagesource;

public class DamageSources {
	private final DamageSource generic = new DamageSource("generic", null, null);

	public DamageSource m_269264_() {
		return generic;
	}
}
