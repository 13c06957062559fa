// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (not the game): a shape kept as a list of boxes in block-local units.
package net.minecraft.world.phys.shapes;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = Collections.unmodifiableList(boxes);
	}

	public boolean m_83281_() {
		return boxes.isEmpty();
	}

	public List<AABB> m_83299_() {
		return boxes;
	}

	// Host: whether the point v lies in this shape placed at pos (faces included).
	public boolean containsWorld(Vec3 v, BlockPos pos) {
		double x = v.f_82479_ - pos.m_123341_(), y = v.f_82480_ - pos.m_123342_(), z = v.f_82481_ - pos.m_123343_();
		for (AABB b : boxes) {
			if (x >= b.f_82288_ - 1.0E-7 && x <= b.f_82291_ + 1.0E-7 && y >= b.f_82289_ - 1.0E-7 && y <= b.f_82292_ + 1.0E-7 && z >= b.f_82290_ - 1.0E-7 && z <= b.f_82293_ + 1.0E-7) return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "VoxelShape" + boxes;
	}
}
