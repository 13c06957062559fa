// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (not the game): the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private final DamageSource generic = new DamageSource("generic", null, null);

	public DamageSource m_269264_() {
		return generic;
	}

	public DamageSource m_269075_(Player player) {
		return new DamageSource("player", player, player);
	}

	public DamageSource m_269333_(LivingEntity mob) {
		return new DamageSource("mob", mob, mob);
	}
}
