// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext (not the game): who asks for a shape.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
	static CollisionContext m_82749_() {
		return EntityCollisionContext.EMPTY;
	}
}
