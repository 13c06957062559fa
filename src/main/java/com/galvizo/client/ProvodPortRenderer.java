/*
 * Draws coloured marker boxes on the sides of a provod block where it meets an energy-capable
 * neighbour. The markers show only while the main-hand stack of mc.f_91074_ is the klyuch item or
 * one of the three truba upgrade items. For each of the six directions, the render method skips
 * neighbours that are provod, truba or trubapredm blocks, and neighbours without an ENERGY
 * capability on that side. It then reads that side's port mode and upgrade tier from the block
 * entity by string key. It draws a port box and, when the side has a tier, an upgrade cube. Both
 * go through boxColored, which emits six quads via quad into one vertex consumer from the
 * white-texture render type.
 */
package com.galvizo.client;

import com.galvizo.block.TrubaBlock;
import com.galvizo.block.TrubapredmBlock;
import com.galvizo.block.entity.ProvodBlockEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

public class ProvodPortRenderer implements BlockEntityRenderer<ProvodBlockEntity> {

    /**
     * Registry IDs compared against the held item and the neighbour blocks; the four item IDs form
     * the set that turns the overlay on.
     */
    private static final ResourceLocation PROVOD_ID = new ResourceLocation("galvizo", "provod");
    private static final ResourceLocation KLYUCH_ID  = new ResourceLocation("galvizo", "klyuch");
    private static final ResourceLocation UPGRADE_ID = new ResourceLocation("galvizo", "truba_upgrade");
    private static final ResourceLocation UPGRADE_EM_ID = new ResourceLocation("galvizo", "truba_upgrade_emerald");
    private static final ResourceLocation UPGRADE_DIA_ID = new ResourceLocation("galvizo", "truba_upgrade_diamond");
    private static final ResourceLocation WHITE_TEXTURE = new ResourceLocation("galvizo", "textures/block/white_pixel.png");

    /**
     * DIRS, KEYS and UPGRADE_KEYS are read with the same index i, so their orders must match.
     * Index 0 pairs DOWN with provod_port_down and provod_upgrade_down, and index 5 pairs EAST
     * with the east keys.
     */
    private static final Direction[] DIRS = { Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST };
    private static final String[] KEYS = { "provod_port_down", "provod_port_up", "provod_port_north", "provod_port_south", "provod_port_west", "provod_port_east" };
    private static final String[] UPGRADE_KEYS = { "provod_upgrade_down", "provod_upgrade_up", "provod_upgrade_north", "provod_upgrade_south", "provod_upgrade_west", "provod_upgrade_east" };

    /**
     * Sizes in block units. A port box spans 2 * HALF_FLAT = 0.196875 across the face, and an
     * upgrade cube spans 2 * UPGRADE_HALF = 0.1875 on every axis.
     */
    private static final float HALF_FLAT = 0.0984375F;
    private static final float HALF_DEEP = 0.0671875F;
    private static final float DEPTH = 0.134375F;
    private static final float UPGRADE_HALF = 0.09375F;
    /**
     * Distance of the upgrade cube's centre from the side face. For DOWN the cube covers y 0.21875
     * to 0.40625, just past the port box's top at 0.2015625, so the two boxes do not overlap.
     */
    private static final double UPGRADE_OFFSET_FROM_EDGE = 0.3125;

    public ProvodPortRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void m_6922_(ProvodBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn when mc.f_91074_ is null, since its main-hand stack decides whether the
        // overlay shows.
        if (mc.f_91074_ == null) return;

        ItemStack mainHand = mc.f_91074_.m_21205_();
        if (mainHand.m_41619_()) return;
        ResourceLocation heldId = ForgeRegistries.ITEMS.getKey(mainHand.m_41720_());
        if (heldId == null) return;
        // Only the four item IDs above enable the overlay; an empty hand or any other item draws
        // nothing for this block entity.
        boolean show = heldId.equals(KLYUCH_ID) || heldId.equals(UPGRADE_ID) || heldId.equals(UPGRADE_EM_ID) || heldId.equals(UPGRADE_DIA_ID);
        if (!show) return;

        Level level = be.m_58904_();
        if (level == null) return;

        Block provodBlock = ForgeRegistries.BLOCKS.getValue(PROVOD_ID);
        // The provod block is looked up by ID each frame and compared by identity with each
        // neighbour's block.
        if (provodBlock == null) return;

        BlockPos pos = be.m_58899_();
        // Culling is off for the whole loop. The loop only uses continue and never returns, so the
        // closing enableCull runs once the loop ends.
        RenderSystem.disableCull();
        // Every box on every side is written into this one vertex consumer.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(WHITE_TEXTURE));

        for (int i = 0; i < DIRS.length; i++) {
            Direction dir = DIRS[i];
            BlockPos nPos = pos.m_121945_(dir);

            // Sides that face another provod, a TrubaBlock or a TrubapredmBlock get no marker.
            if (level.m_8055_(nPos).m_60734_() == provodBlock) continue;
            if (level.m_8055_(nPos).m_60734_() instanceof TrubaBlock) continue;
            if (level.m_8055_(nPos).m_60734_() instanceof TrubapredmBlock) continue;

            BlockEntity nBE = level.m_7702_(nPos);
            // A marker appears only when the neighbour has a block entity exposing
            // ForgeCapabilities.ENERGY on the side given by dir.m_122424_(); a neighbour with no
            // block entity is skipped.
            if (nBE == null || !nBE.getCapability(ForgeCapabilities.ENERGY, dir.m_122424_()).isPresent()) continue;

            int mode = be.getPort(KEYS[i]);
            // A mode of -1 hides the side. Mode 1 is drawn green, mode 2 yellow, and any other
            // value, such as 0, red.
            if (mode == -1) continue;

            float r, g, b;
            if (mode == 1) { r=0; g=1; b=0; } else if (mode == 2) { r=1; g=1; b=0; } else { r=1; g=0; b=0; }

            float sx, sy, sz;
            // The box is thin along the side's axis (half-size HALF_DEEP, which is DEPTH/2) and
            // HALF_FLAT on the other two axes.
            if (dir.m_122434_() == Direction.Axis.X) { sx = HALF_DEEP; sy = HALF_FLAT; sz = HALF_FLAT; }
            else if (dir.m_122434_() == Direction.Axis.Y) { sx = HALF_FLAT; sy = HALF_DEEP; sz = HALF_FLAT; }
            else { sx = HALF_FLAT; sy = HALF_FLAT; sz = HALF_DEEP; }

            // The box centre sits DEPTH in from the face on the side's axis and at 0.5 on the
            // other two. For DOWN, cy is 0.134375, so the box spans y 0.0671875 to 0.2015625 and
            // leaves a gap of HALF_DEEP from the block face.
            double cx = 0.5, cy = 0.5, cz = 0.5;
            switch (dir) {
                case DOWN: cy = DEPTH; break; case UP: cy = 1.0 - DEPTH; break;
                case NORTH: cz = DEPTH; break; case SOUTH: cz = 1.0 - DEPTH; break;
                case WEST: cx = DEPTH; break; case EAST: cx = 1.0 - DEPTH; break;
            }

            pose.m_85836_();
            pose.m_85837_(cx, cy, cz);
            // The matrix is taken after m_85837_(cx, cy, cz), and boxColored places the corners at
            // plus and minus the half-sizes around that point.
            Matrix4f m = pose.m_85850_().m_252922_();
            boxColored(vc, m, packedLight, sx, sy, sz, r, g, b);
            pose.m_85849_();

            // A tier of 0 or below draws no upgrade cube.
            int upgrade = be.getUpgrade(UPGRADE_KEYS[i]);
            if (upgrade > 0) {
                renderUpgrade(pose, vc, packedLight, dir, upgrade);
            }
        }
        RenderSystem.enableCull();
    }

    /**
     * Draws one cube of half-size UPGRADE_HALF, centred UPGRADE_OFFSET_FROM_EDGE in from the side
     * face on dir's axis and at 0.5 on the other two. Tier 1 is yellow, tier 2 green, and any
     * other tier cyan; the caller passes only tiers above 0.
     */
    private void renderUpgrade(PoseStack pose, VertexConsumer vc, int light, Direction dir, int tier) {
        float h = UPGRADE_HALF;
        double off = UPGRADE_OFFSET_FROM_EDGE;
        double cx=0.5, cy=0.5, cz=0.5;
        switch (dir) {
            case DOWN: cy=0+off; break; case UP: cy=1-off; break;
            case NORTH: cz=0+off; break; case SOUTH: cz=1-off; break;
            case WEST: cx=0+off; break; case EAST: cx=1-off; break;
        }
        float r, g, b;
        // Цвет по уровню улучшения
        if (tier == 1) { r = 1; g = 1; b = 0; }       // Желтый
        else if (tier == 2) { r = 0; g = 1; b = 0; }  // Зеленый
        else { r = 0; g = 1; b = 1; }                 // Голубой
        pose.m_85836_();
        pose.m_85837_(cx, cy, cz);
        Matrix4f m = pose.m_85850_().m_252922_();
        boxColored(vc, m, light, h, h, h, r, g, b);
        pose.m_85849_();
    }

    /**
     * Emits six quads for an axis-aligned box with half-sizes sx, sy and sz around the origin of
     * m. Each quad carries its face normal, in the order -Z, +Z, -X, +X, +Y, -Y, and all six share
     * one colour.
     */
    private static void boxColored(VertexConsumer vc, Matrix4f m, int light, float sx, float sy, float sz, float r, float g, float b) {
        quad(vc, m, light, r, g, b, 0,0,-1, -sx,-sy,-sz, sx,-sy,-sz, sx, sy,-sz, -sx, sy,-sz);
        quad(vc, m, light, r, g, b, 0,0,1, sx,-sy,sz, -sx,-sy,sz, -sx, sy, sz, sx, sy,sz);
        quad(vc, m, light, r, g, b, -1,0,0, -sx,-sy,sz, -sx,-sy,-sz, -sx, sy,-sz, -sx, sy,sz);
        quad(vc, m, light, r, g, b, 1,0,0, sx,-sy,-sz, sx,-sy,sz, sx, sy,sz, sx, sy,-sz);
        quad(vc, m, light, r, g, b, 0,1,0, -sx, sy,-sz, sx, sy,-sz, sx, sy,sz, -sx, sy,sz);
        quad(vc, m, light, r, g, b, 0,-1,0, -sx,-sy,sz, sx,-sy,sz, sx,-sy,-sz, -sx,-sy,-sz);
    }

    /**
     * Writes four vertices that share colour, full alpha, normal, light and the fixed remaining
     * values; the order x0 to x3 sets the face's winding.
     */
    private static void quad(VertexConsumer vc, Matrix4f m, int light, float r, float g, float b, float nx, float ny, float nz, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3) {
        vc.m_252986_(m, x0,y0,z0).m_85950_(r,g,b,1f).m_7421_(0.5f,0.5f).m_7122_(0,10).m_85969_(light).m_5601_(nx,ny,nz).m_5752_();
        vc.m_252986_(m, x1,y1,z1).m_85950_(r,g,b,1f).m_7421_(0.5f,0.5f).m_7122_(0,10).m_85969_(light).m_5601_(nx,ny,nz).m_5752_();
        vc.m_252986_(m, x2,y2,z2).m_85950_(r,g,b,1f).m_7421_(0.5f,0.5f).m_7122_(0,10).m_85969_(light).m_5601_(nx,ny,nz).m_5752_();
        vc.m_252986_(m, x3,y3,z3).m_85950_(r,g,b,1f).m_7421_(0.5f,0.5f).m_7122_(0,10).m_85969_(light).m_5601_(nx,ny,nz).m_5752_();
    }
}
