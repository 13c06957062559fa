// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher (not the game): records each single block drawn (with its state and pose) into the buffer source.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class BlockRenderDispatcher {
	public record Rendered(BlockState state, Matrix4f pose, int light, int overlay) {
	}

	public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
		if (buffer instanceof MultiBufferSource.BufferSource bs)
			bs.blocks.add(new Rendered(state, new Matrix4f(poseStack.m_85850_().m_252922_()), light, overlay));
	}
}
