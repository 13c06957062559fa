/*
 * Draws two small solid-colour boxes above a bio-fuel generator while its block entity reports it
 * is burning, bobbing up and down in opposite phase. render derives a time from the level's
 * m_46467_ value plus the partial tick and offsets each box with a sine of it. Each box is built
 * by boxColored, which emits six four-vertex faces through quad. Culling is switched off before
 * drawing and back on at the end.
 */
package com.galvizo.client;

import com.galvizo.block.entity.BioFuelGeneratorBlockEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class BioFuelGeneratorRenderer implements BlockEntityRenderer<BioFuelGeneratorBlockEntity> {

    /**
     * Every vertex samples this texture at UV 0.5, 0.5, so the colour set in quad tints that
     * single point of it.
     */
    private static final ResourceLocation WHITE_TEXTURE = new ResourceLocation("galvizo", "textures/block/white_pixel.png");

    public BioFuelGeneratorRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void m_6922_(BioFuelGeneratorBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (!be.isBurning()) return;

        // Dividing by 40 gives one full sine period per 40 units of the counter; partialTick keeps
        // the motion smooth between counter steps.
        float time = (be.m_58904_().m_46467_() + partialTick) / 40.0F;

        float offsetLeft = (float) Math.sin(time * Math.PI * 2) * 0.08F;
        // Adding pi puts the right box half a cycle behind the left, so one rises as the other
        // falls, each by at most 0.08 blocks.
        float offsetRight = (float) Math.sin(time * Math.PI * 2 + Math.PI) * 0.08F;

        // Disabled so faces show whatever their winding; any return added before the enable call
        // at the end would leave culling off.
        RenderSystem.disableCull();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(WHITE_TEXTURE));

        float r = 0.6F, g = 0.5F, b = 0.0F;

        // Half-extents, so each box is 0.05 wide and deep and 0.15625 (2.5/16) tall.
        float geoHalfXZ = 0.025f;
        float geoHalfY = 0.078125f;

        // Push, translate, read the matrix, pop: each box gets its own transform and the pose
        // stack is left as it came in.
        pose.m_85836_();
        // Left box centre at x 3.75/16 and y 13/16 plus its bob; the right box mirrors it at x
        // 12.25/16, both at mid depth.
        pose.m_85837_(0.234375, 0.8125 + offsetLeft, 0.5);
        Matrix4f mLeft = pose.m_85850_().m_252922_();

        boxColored(vc, mLeft, packedLight, geoHalfXZ, geoHalfY, geoHalfXZ, r, g, b);

        pose.m_85849_();

        pose.m_85836_();
        pose.m_85837_(0.765625, 0.8125 + offsetRight, 0.5);
        Matrix4f mRight = pose.m_85850_().m_252922_();

        boxColored(vc, mRight, packedLight, geoHalfXZ, geoHalfY, geoHalfXZ, r, g, b);

        pose.m_85849_();

        RenderSystem.enableCull();
    }

    /**
     * Six faces of an axis-aligned box centred on the matrix origin, each passed its outward unit
     * normal; sx, sy, sz are half-extents.
     */
    private static void boxColored(VertexConsumer vc, Matrix4f m, int light, float sx, float sy, float sz, float r, float g, float b) {
        quad(vc, m, light, r, g, b, 0, 0, -1, -sx, -sy, -sz, sx, -sy, -sz, sx, sy, -sz, -sx, sy, -sz);
        quad(vc, m, light, r, g, b, 0, 0, 1, sx, -sy, sz, -sx, -sy, sz, -sx, sy, sz, sx, sy, sz);
        quad(vc, m, light, r, g, b, -1, 0, 0, -sx, -sy, sz, -sx, -sy, -sz, -sx, sy, -sz, -sx, sy, sz);
        quad(vc, m, light, r, g, b, 1, 0, 0, sx, -sy, -sz, sx, -sy, sz, sx, sy, sz, sx, sy, -sz);
        quad(vc, m, light, r, g, b, 0, 1, 0, -sx, sy, -sz, sx, sy, -sz, sx, sy, sz, -sx, sy, sz);
        quad(vc, m, light, r, g, b, 0, -1, 0, -sx, -sy, sz, sx, -sy, sz, sx, -sy, -sz, -sx, -sy, -sz);
    }

    private static void quad(VertexConsumer vc, Matrix4f m, int light, float r, float g, float b,
                             float nx, float ny, float nz,
                             float x0, float y0, float z0,
                             float x1, float y1, float z1,
                             float x2, float y2, float z2,
                             float x3, float y3, float z3) {
        // Each vertex gets the transformed corner, colour r, g, b at alpha 1, UV 0.5, 0.5, the
        // fixed pair 0, 10, the packed light and the face normal before being ended; four such
        // calls make one face.
        vc.m_252986_(m, x0, y0, z0).m_85950_(r, g, b, 1.0F).m_7421_(0.5F, 0.5F).m_7122_(0, 10).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
        vc.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, 1.0F).m_7421_(0.5F, 0.5F).m_7122_(0, 10).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
        vc.m_252986_(m, x2, y2, z2).m_85950_(r, g, b, 1.0F).m_7421_(0.5F, 0.5F).m_7122_(0, 10).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
        vc.m_252986_(m, x3, y3, z3).m_85950_(r, g, b, 1.0F).m_7421_(0.5F, 0.5F).m_7122_(0, 10).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
    }
}
