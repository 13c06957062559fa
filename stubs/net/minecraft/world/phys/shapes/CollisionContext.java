// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext (not the game): who asks for a shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
	static CollisionContext m_82749_() {
		return EntityCollisionContext.EMPTY;
	}

	static CollisionContext m_82750_(Entity entity) {
		return new EntityCollisionContext(entity);
	}

	boolean m_6226_();
}
