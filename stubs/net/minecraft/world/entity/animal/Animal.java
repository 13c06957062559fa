// Stand-in for Minecraft's net.minecraft.world.entity.animal.Animal (not the game): a mob giving 1-3 experience.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class Animal extends Mob {
	protected Animal(EntityType<? extends Animal> type, Level level) {
		super(type, level);
	}

	@Override
	public int m_213860_() {
		return 1 + f_19796_.m_188503_(3);
	}
}
