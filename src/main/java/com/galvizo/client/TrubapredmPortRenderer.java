/*
 * Draws a coloured overlay of port settings on each item pipe, but only while the main-hand item
 * is one of five tool items. For each of the six neighbouring sides it first filters out pipes,
 * wires, a few of this mod's tank blocks and anything without an item-handler block entity. It
 * then reads that side's port mode, filter flag and upgrade tier from the block entity. Each
 * marker is a flat-coloured box sampling the centre of a white texture, built by boxColored and
 * quad through one shared vertex consumer. Every box is placed by pushing a translation, emitting
 * the vertices and popping.
 */
package com.galvizo.client;

import com.galvizo.block.ProvodBlock;
import com.galvizo.block.TrubaBlock;
import com.galvizo.block.entity.TrubapredmBlockEntity;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

/**
 * Оверлей портов трубапредмета, пока игрок держит в основной руке ключ, апгрейд или фильтр.
 * Для каждой соседней стороны с item-handler рисуется цветной куб режима порта,
 * а также фильтр и апгрейд, если они установлены.
 */
public class TrubapredmPortRenderer implements BlockEntityRenderer<TrubapredmBlockEntity> {

    private static final ResourceLocation TRUBA_PREDM_ID    = new ResourceLocation("galvizo", "truba_predm");
    private static final ResourceLocation KLYUCH_ID         = new ResourceLocation("galvizo", "klyuch");
    private static final ResourceLocation UPGRADE_ID        = new ResourceLocation("galvizo", "truba_upgrade");
    private static final ResourceLocation UPGRADE_EM_ID     = new ResourceLocation("galvizo", "truba_upgrade_emerald");
    private static final ResourceLocation UPGRADE_DIA_ID    = new ResourceLocation("galvizo", "truba_upgrade_diamond");
    private static final ResourceLocation FILTR_ID          = new ResourceLocation("galvizo", "filtr");
    private static final ResourceLocation WHITE_TEXTURE     = new ResourceLocation("galvizo", "textures/block/white_pixel.png");

    /**
     * DIRS, KEYS and UPGRADE_KEYS are parallel: index i names the same side in all three, and the
     * same i also goes to hasFilter, so reordering one array without the others mixes up sides.
     */
    private static final Direction[] DIRS = {
        Direction.DOWN, Direction.UP,
        Direction.NORTH, Direction.SOUTH,
        Direction.WEST, Direction.EAST
    };
    private static final String[] KEYS = {
        "truba_predm_port_down", "truba_predm_port_up",
        "truba_predm_port_north", "truba_predm_port_south",
        "truba_predm_port_west", "truba_predm_port_east"
    };
    private static final String[] UPGRADE_KEYS = {
        "truba_predm_upgrade_down", "truba_predm_upgrade_up",
        "truba_predm_upgrade_north", "truba_predm_upgrade_south",
        "truba_predm_upgrade_west", "truba_predm_upgrade_east"
    };

    /**
     * DEPTH is exactly twice HALF_DEEP, so a port box spans 0.0671875 to 0.2015625 inward from its
     * face and is 0.196875 across.
     */
    private static final float HALF_FLAT    = 0.0984375f;  // tangential half-size
    private static final float HALF_DEEP    = 0.0671875f;  // radial half-thickness
    private static final float DEPTH        = 0.134375f;   // distance of the port center from the block face
    private static final float UPGRADE_HALF = 0.09375f;    // 3/32 (cube half-edge)
    /**
     * With the 3/32 half-edge, the upgrade cube spans 0.21875 to 0.40625 from the face, just
     * inward of the port box's inner side at 0.2015625, so the two do not overlap.
     */
    private static final double UPGRADE_OFFSET_FROM_EDGE = 0.3125; // 5/16 от внешнего ребра куба к центру

    // Параметры фильтра: касательная полуширина, радиальная полутолщина и отступ центра от грани.
    private static final float FILTER_HALF_FLAT = 0.14765626f;
    /**
     * FILTER_CENTER_OFFSET is about twice FILTER_HALF_DEEP, so the filter slab spans roughly
     * 0.0168 to 0.0504 from the face. That places it between the face and the port box, which
     * starts at 0.0671875, and at about 0.295 across it is wider than the port box.
     */
    private static final float FILTER_HALF_DEEP = 0.016796876f;
    private static final double FILTER_CENTER_OFFSET = 0.03359375f;

    public TrubapredmPortRenderer(BlockEntityRendererProvider.Context ctx) {}

    /**
     * Runs for each pipe block entity on every frame. The early returns before the loop leave
     * render state untouched, because culling is only switched off after all of those checks pass.
     */
    @Override
    public void m_6922_(TrubapredmBlockEntity be, float partialTick,
                              PoseStack pose, MultiBufferSource buffer,
                              int packedLight, int packedOverlay) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        ItemStack mainHand = mc.f_91074_.m_21205_();
        if (mainHand.m_41619_()) return;
        ResourceLocation heldId = ForgeRegistries.ITEMS.getKey(mainHand.m_41720_());
        if (heldId == null) return;

        // Only these five held items turn the overlay on; the pipe item itself is not among them.
        boolean show = heldId.equals(KLYUCH_ID)
                || heldId.equals(UPGRADE_ID)
                || heldId.equals(UPGRADE_EM_ID)
                || heldId.equals(UPGRADE_DIA_ID)
                || heldId.equals(FILTR_ID);
        if (!show) return;

        Level level = be.m_58904_();
        if (level == null) return;
        // The pipe block is looked up by id on every call so that neighbours of the same block can
        // be skipped below by identity comparison.
        Block pipeBlock = ForgeRegistries.BLOCKS.getValue(TRUBA_PREDM_ID);
        if (pipeBlock == null) return;
        BlockPos pos = be.m_58899_();

        // disableCull только на время рендера этого блока — потом возвращаем обратно.
        RenderSystem.disableCull();

        // One consumer for the white-texture render type is fetched once and shared by every box
        // on every side, filters and upgrades included.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(WHITE_TEXTURE));
        for (int i = 0; i < DIRS.length; i++) {
            Direction dir = DIRS[i];
            BlockPos nPos = pos.m_121945_(dir);
            BlockState nState = level.m_8055_(nPos);
            Block neighborBlock = nState.m_60734_();
            // Pipes, wires and the listed tanks never get a port marker, even if they expose
            // items.
            if (neighborBlock == pipeBlock) continue;
            if (neighborBlock instanceof TrubaBlock) continue;
            if (neighborBlock instanceof ProvodBlock) continue;
            // Пропускаются ТОЛЬКО tank-блоки мода (bio_tank, biofuel_cistern) —
            // чужие модовые блоки с item-handler должны показывать порт.
            ResourceLocation blockRL = ForgeRegistries.BLOCKS.getKey(neighborBlock);
            if (blockRL != null && blockRL.m_135827_().equals("galvizo")) {
                String path = blockRL.m_135815_();
                if (path.equals("bio_tank") || path.equals("bio_tank_gold")
                        || path.equals("bio_tank_diamond") || path.equals("biofuel_cistern")) continue;
            }
            // A neighbour needs both a block entity and an item-handler capability for the face
            // given by dir.m_122424_(); plain blocks and block entities without that capability
            // are skipped.
            BlockEntity nBE = level.m_7702_(nPos);
            if (nBE == null) continue;
            if (!nBE.getCapability(ForgeCapabilities.ITEM_HANDLER, dir.m_122424_()).isPresent()) continue;
            int mode = be.getPort(KEYS[i]);
            // Mode -1 hides the side entirely. Its filter and upgrade are then not drawn either,
            // because continue skips the rest of the iteration.
            if (mode == -1) continue;

            float r, g, b;
            // Mode 1 is yellow, 2 is green, and any other value, 0 included, is red.
            if (mode == 1)      { r = 1f; g = 1f; b = 0f; }
            else if (mode == 2) { r = 0f; g = 1f; b = 0f; }
            else                { r = 1f; g = 0f; b = 0f; }

            // Касательная = FLAT, радиальная = DEEP.
            float sx, sy, sz;
            // The box is thin along the side's axis and wide across it; for EAST that gives sx =
            // 0.0671875 and sy = sz = 0.0984375.
            if      (dir.m_122434_() == Direction.Axis.X) { sx = HALF_DEEP; sy = HALF_FLAT; sz = HALF_FLAT; }
            else if (dir.m_122434_() == Direction.Axis.Y) { sx = HALF_FLAT; sy = HALF_DEEP; sz = HALF_FLAT; }
            else                                           { sx = HALF_FLAT; sy = HALF_FLAT; sz = HALF_DEEP; }

            // The centre starts at the block middle and only the coordinate on the side's axis
            // moves; for example, UP gives cy = 1 - 0.134375 = 0.865625.
            double cx = 0.5, cy = 0.5, cz = 0.5;
            switch (dir) {
                case DOWN:  cy = DEPTH;      break;
                case UP:    cy = 1.0 - DEPTH; break;
                case NORTH: cz = DEPTH;      break;
                case SOUTH: cz = 1.0 - DEPTH; break;
                case WEST:  cx = DEPTH;      break;
                case EAST:  cx = 1.0 - DEPTH; break;
            }

            // Push, translate, emit, pop keeps the translation local to this one box, so the next
            // side starts again from the block origin.
            pose.m_85836_();
            pose.m_85837_(cx, cy, cz);
            Matrix4f m = pose.m_85850_().m_252922_();
            boxColored(vc, m, packedLight, sx, sy, sz, r, g, b);
            pose.m_85849_();

            if (be.hasFilter(i)) {
                renderFilter(pose, vc, packedLight, dir);
            }

            // A tier of 0 or below means no upgrade is drawn on that side.
            int upgrade = be.getUpgrade(UPGRADE_KEYS[i]);
            if (upgrade > 0) {
                renderUpgrade(pose, vc, packedLight, dir, upgrade);
            }
        }
        // Every skip inside the loop uses continue, so once culling has been disabled this
        // re-enable is always reached.
        RenderSystem.enableCull();
    }

    /**
     * Draws the filter as a white slab centred FILTER_CENTER_OFFSET in from the given face and
     * thin along that face's axis.
     */
    private void renderFilter(PoseStack pose, VertexConsumer vc, int light, Direction dir) {
        float halfFlat = FILTER_HALF_FLAT;
        float halfDeep = FILTER_HALF_DEEP;
        double offset = FILTER_CENTER_OFFSET;
        double fx = 0.5, fy = 0.5, fz = 0.5;
        float sx, sy, sz;
        switch (dir) {
            case DOWN:  fy = offset;       sx = halfFlat; sy = halfDeep; sz = halfFlat; break;
            case UP:    fy = 1.0 - offset; sx = halfFlat; sy = halfDeep; sz = halfFlat; break;
            case NORTH: fz = offset;       sx = halfFlat; sy = halfFlat; sz = halfDeep; break;
            case SOUTH: fz = 1.0 - offset; sx = halfFlat; sy = halfFlat; sz = halfDeep; break;
            case WEST:  fx = offset;       sx = halfDeep; sy = halfFlat; sz = halfFlat; break;
            case EAST:  fx = 1.0 - offset; sx = halfDeep; sy = halfFlat; sz = halfFlat; break;
            // This branch is required by Java's definite-assignment rule, because sx, sy and sz
            // have no initial value.
            default: return;
        }
        pose.m_85836_();
        pose.m_85837_(fx, fy, fz);
        Matrix4f m = pose.m_85850_().m_252922_();
        boxColored(vc, m, light, sx, sy, sz, 1f, 1f, 1f);
        pose.m_85849_();
    }

    /**
     * Draws a cube with three equal half-edges, centred 0.3125 in from the given face; tier only
     * picks the colour.
     */
    private void renderUpgrade(PoseStack pose, VertexConsumer vc, int light, Direction dir, int tier) {
        float h = UPGRADE_HALF;
        double off = UPGRADE_OFFSET_FROM_EDGE;
        double cx = 0.5, cy = 0.5, cz = 0.5;
        switch (dir) {
            case DOWN:  cy = 0.0 + off; break;
            case UP:    cy = 1.0 - off; break;
            case NORTH: cz = 0.0 + off; break;
            case SOUTH: cz = 1.0 - off; break;
            case WEST:  cx = 0.0 + off; break;
            case EAST:  cx = 1.0 - off; break;
        }
        float r, g, b;
        // Tier 1 is yellow, 2 is green, and any higher tier is cyan; the caller only passes tiers
        // above 0.
        if (tier == 1) { r = 1f; g = 1f; b = 0f; }
        else if (tier == 2) { r = 0f; g = 1f; b = 0f; }
        else            { r = 0f; g = 1f; b = 1f; }
        pose.m_85836_();
        pose.m_85837_(cx, cy, cz);
        Matrix4f m = pose.m_85850_().m_252922_();
        boxColored(vc, m, light, h, h, h, r, g, b);
        pose.m_85849_();
    }

    /**
     * Цветной осевой куб с центром в текущей позе и полуразмерами sx/sy/sz;
     * UV всех вершин указывает в центр текстуры white_pixel.
     */
    private static void boxColored(VertexConsumer vc, Matrix4f m, int light,
                                    float sx, float sy, float sz, float r, float g, float b) {
        // -Z
        quad(vc, m, light, r, g, b,  0, 0,-1,
                -sx, -sy, -sz,   sx, -sy, -sz,   sx,  sy, -sz,  -sx,  sy, -sz);
        // +Z
        quad(vc, m, light, r, g, b,  0, 0, 1,
                 sx, -sy,  sz,  -sx, -sy,  sz,  -sx,  sy,  sz,   sx,  sy,  sz);
        // -X
        quad(vc, m, light, r, g, b, -1, 0, 0,
                -sx, -sy,  sz,  -sx, -sy, -sz,  -sx,  sy, -sz,  -sx,  sy,  sz);
        // +X
        quad(vc, m, light, r, g, b,  1, 0, 0,
                 sx, -sy, -sz,   sx, -sy,  sz,   sx,  sy,  sz,   sx,  sy, -sz);
        // +Y
        quad(vc, m, light, r, g, b,  0, 1, 0,
                -sx,  sy, -sz,   sx,  sy, -sz,   sx,  sy,  sz,  -sx,  sy,  sz);
        // -Y
        quad(vc, m, light, r, g, b,  0,-1, 0,
                -sx, -sy,  sz,   sx, -sy,  sz,   sx, -sy, -sz,  -sx, -sy, -sz);
    }

    /**
     * Emits one four-corner face. All corners share the colour at full alpha, the texture centre
     * 0.5/0.5, the constant pair (0, 10), the packed light and the given normal; only the
     * positions differ, and each is transformed by m before it is written.
     */
    private static void quad(VertexConsumer vc, Matrix4f m, int light,
                              float r, float g, float b, float nx, float ny, float nz,
                              float x0, float y0, float z0,
                              float x1, float y1, float z1,
                              float x2, float y2, float z2,
                              float x3, float y3, float z3) {
        vc.m_252986_(m, x0, y0, z0).m_85950_(r, g, b, 1f).m_7421_(0.5f, 0.5f).m_7122_(0, 10).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
        vc.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, 1f).m_7421_(0.5f, 0.5f).m_7122_(0, 10).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
        vc.m_252986_(m, x2, y2, z2).m_85950_(r, g, b, 1f).m_7421_(0.5f, 0.5f).m_7122_(0, 10).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
        vc.m_252986_(m, x3, y3, z3).m_85950_(r, g, b, 1f).m_7421_(0.5f, 0.5f).m_7122_(0, 10).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
    }
}
