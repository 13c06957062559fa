// Stand-in for Minecraft's net.minecraft.world.entity.animal.Chicken (not the game): a plain animal with 4 health (drops come from its EntityType).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
	public Chicken(EntityType<? extends Chicken> type, Level level) {
		super(type, level);
		m_21153_(m_21233_());
	}

	@Override
	public float m_21233_() {
		return 4.0F;
	}
}
