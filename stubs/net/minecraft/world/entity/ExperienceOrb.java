// Stand-in for Minecraft's net.minecraft.world.entity.ExperienceOrb (not the game): experience points lying in the level.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
	public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
		super(type, level);
	}

	public ExperienceOrb(Level level, double x, double y, double z, int value) {
		this(EntityType.EXPERIENCE_ORB, level);
		m_6034_(x, y, z);
	}

	/**
	 * One orb and the value discarded; Minecraft splits amounts into several valued orbs.
	 */
	public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
		if (amount > 0)
			level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, amount));
	}
}
