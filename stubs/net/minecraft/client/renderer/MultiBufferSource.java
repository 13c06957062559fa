// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (not the game): BufferSource records vertices per render type and the items drawn into it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type);

	class BufferSource implements MultiBufferSource {
		public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
		public final List<ItemRenderer.Rendered> items = new ArrayList<>();
		public final List<BlockRenderDispatcher.Rendered> blocks = new ArrayList<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			// Vertices are only recorded, one builder per type; Minecraft's BufferSource draws
			// them when a batch ends.
			return buffers.computeIfAbsent(type, t -> new BufferBuilder());
		}

		public List<BufferBuilder.Vertex> vertices() {
			List<BufferBuilder.Vertex> all = new ArrayList<>();
			buffers.values().forEach(b -> all.addAll(b.vertices));
			return all;
		}
	}
}
