// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext (not the game): the collision context of an entity or of nobody.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
	static final EntityCollisionContext EMPTY = new EntityCollisionContext(null);
	@Nullable
	private final Entity entity;

	EntityCollisionContext(@Nullable Entity entity) {
		this.entity = entity;
	}

	@Nullable
	public Entity m_193113_() {
		return entity;
	}

	@Override
	public boolean m_6226_() {
		return false;
	}
}
