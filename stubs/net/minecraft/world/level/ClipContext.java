// Stand-in for Minecraft's net.minecraft.world.level.ClipContext (not the game): a ray from one point to another and which shapes it hits.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	private final Vec3 from;
	private final Vec3 to;
	private final ClipContext.Block block;

	public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, @Nullable Entity entity) {
		this.from = from;
		this.to = to;
		this.block = block;
	}

	public Vec3 m_45693_() {
		return to;
	}

	public Vec3 m_45702_() {
		return from;
	}

	public ClipContext.Block block() {
		return block;
	}

	public enum Block {
		COLLIDER, OUTLINE
	}

	public enum Fluid {
		NONE, ANY
	}
}
