// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext (not the game): the collision context of an entity or of nobody.
package net.minecraft.world.phys.shapes;

public class EntityCollisionContext implements CollisionContext {
	static final EntityCollisionContext EMPTY = new EntityCollisionContext();
}
