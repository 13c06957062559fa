/*
 * Shows the item in the woodmill's tool slot as a fixed-context item model above the block, turned
 * to match the block's facing. Nothing is drawn when the world is missing or the slot is empty.
 */
package com.galvizo.client;

import com.galvizo.block.WoodmillBlock;
import com.galvizo.block.entity.WoodmillBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class WoodmillRenderer implements BlockEntityRenderer<WoodmillBlockEntity> {

    public WoodmillRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(WoodmillBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {

        Level level = be.m_58904_();
        if (level == null) return;

        // Only the stack in slot SLOT_TOOL (2) is displayed. An empty slot draws nothing, and no
        // transform is applied.
        ItemStack tool = be.getItemHandler().getStackInSlot(WoodmillBlockEntity.SLOT_TOOL);
        if (tool.m_41619_()) return;

        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();
        BlockState state = be.m_58900_();
        Direction facing = state.m_61143_(WoodmillBlock.FACING);

        poseStack.m_85836_();

        // Moves to the bottom centre so the facing rotation turns around the block's middle rather
        // than its corner.
        poseStack.m_85837_(0.5, 0.0, 0.5);

        // NORTH and any facing not listed get no rotation, while EAST, SOUTH and WEST map to -90,
        // 180 and 90 degrees.
        float yRot = switch (facing) {
            case EAST -> -90f;
            case SOUTH -> 180f;
            case WEST -> 90f;
            default -> 0f;
        };
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yRot));

        // This offset is applied after the facing rotation, so it turns with the block's facing
        // instead of staying fixed in world space: 0.65 up and 0.25 off the centre.
        poseStack.m_85837_(0, 0.65, -0.25);

        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90f));

        // Scaling comes after all translations, so the earlier offsets stay unscaled and only the
        // item shrinks to three quarters.
        poseStack.m_85841_(0.75f, 0.75f, 0.75f);

        // The model is resolved with the level, no entity and seed 0, then handed back to the draw
        // call together with the FIXED display context.
        BakedModel model = itemRenderer.m_174264_(tool, level, null, 0);
        itemRenderer.m_115143_(
            tool,
            ItemDisplayContext.FIXED,
            false,
            poseStack,
            bufferSource,
            packedLight,
            packedOverlay,
            model
        );

        // Pops the single push, leaving the stack as the caller passed it.
        poseStack.m_85849_();
    }
}
