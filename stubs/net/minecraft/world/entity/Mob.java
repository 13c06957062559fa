// Stand-in for Minecraft's net.minecraft.world.entity.Mob (not the game): a living entity with an AI switch.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	private boolean noAi;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	public boolean m_21525_() {
		return noAi;
	}

	@Override
	public void m_8119_() {
		if (noAi)
			m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
		super.m_8119_();
	}
}
