/*
 * Draws the item in slot 0 of the block entity's item handler as a model over the block, lifted
 * higher as the block entity's animation tick count grows. Each frame it reads the level and the
 * tool, derives a vertical offset from getAnimationTicks, sets up the pose, fetches the item's
 * model for the level, and draws it in the FIXED display context.
 */
package com.galvizo.client;

import com.galvizo.block.entity.MechanicalSwordsmanBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MechanicalSwordsmanRenderer implements BlockEntityRenderer<MechanicalSwordsmanBlockEntity> {

    public MechanicalSwordsmanRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void m_6922_(MechanicalSwordsmanBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Получаем уровень из BE
        Level level = be.m_58904_();
        // Without a level there is nothing to resolve the item model against, so nothing is drawn.
        if (level == null) return;

        ItemStack tool = be.getItemHandler().getStackInSlot(0);
        // An empty slot 0 means no tool is shown.
        if (tool.m_41619_()) return;

        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();

        int anim = be.getAnimationTicks();
        // The ticks are divided by 10, so the lift grows in step with the ticks. With 5 ticks,
        // progress is 0.5, yOffset is 0.2 and the height is 0.85. With 10 ticks they are 1.0, 0.4
        // and 1.05.
        float animProgress = anim / 10.0F;

        // Подъём пропорционален прогрессу анимации
        float yOffset = animProgress * 0.4f;

        pose.m_85836_();
        // x and z of 0.5 centre the item over the block; y starts at 0.65 and adds the animation
        // lift.
        pose.m_85837_(0.5, 0.65 + yOffset, 0.5);

        // Поворот на -45 градусов
        pose.m_252781_(Axis.f_252403_.m_252977_(-45.0F));

        // Масштаб
        pose.m_85841_(0.75f, 0.75f, 0.75f);

        // Модель предмета с учётом уровня
        BakedModel model = itemRenderer.m_174264_(tool, level, null, 0);

        // Рисуем
        itemRenderer.m_115143_(tool, ItemDisplayContext.FIXED, false, pose, buffer, packedLight, packedOverlay, model);

        pose.m_85849_();
    }

}
