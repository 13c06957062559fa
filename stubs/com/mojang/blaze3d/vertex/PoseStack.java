// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack (not the game): a stack of pose matrices (org.joml).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Pose> poseStack = new ArrayDeque<>();

	public PoseStack() {
		poseStack.add(new Pose(new Matrix4f()));
	}

	public void m_85837_(double x, double y, double z) {
		poseStack.getLast().pose.translate((float) x, (float) y, (float) z);
	}

	public void m_85841_(float x, float y, float z) {
		poseStack.getLast().pose.scale(x, y, z);
	}

	public void m_252781_(Quaternionf q) {
		poseStack.getLast().pose.rotate(q);
	}

	public void m_85836_() {
		poseStack.addLast(new Pose(new Matrix4f(poseStack.getLast().pose)));
	}

	public void m_85849_() {
		poseStack.removeLast();
	}

	public Pose m_85850_() {
		return poseStack.getLast();
	}

	/**
	 * Holds only the position matrix; the real Pose also keeps a normal matrix that scaling and
	 * rotation update.
	 */
	public static final class Pose {
		final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		public Matrix4f m_252922_() {
			return pose;
		}
	}
}
