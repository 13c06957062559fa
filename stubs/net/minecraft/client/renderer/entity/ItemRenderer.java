// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer (not the game): records each item drawn (with its display context and pose) into the buffer source.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
	public record ItemModel(Item item) implements BakedModel {
	}

	public record Rendered(ItemStack stack, ItemDisplayContext context, boolean leftHand, Matrix4f pose, int light, int overlay, BakedModel model) {
	}

	public BakedModel m_174264_(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
		// Ignores level, entity and seed; Minecraft resolves the item's baked model with
		// overrides.
		return new ItemModel(stack.m_41720_());
	}

	public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, BakedModel model) {
		if (stack.m_41619_())
			return;
		// Stored as a record, not drawn as Minecraft does.
		if (buffer instanceof MultiBufferSource.BufferSource bs)
			bs.items.add(new Rendered(stack.m_41777_(), context, leftHand, new Matrix4f(poseStack.m_85850_().m_252922_()), light, overlay, model));
	}
}
