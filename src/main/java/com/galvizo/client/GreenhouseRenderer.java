/*
 * Renders a growing crop inside a greenhouse from the seed its block entity holds. render maps the
 * seed to a plant block, first through a fixed list of seven items and otherwise by scanning every
 * registered CropBlock and comparing the item each returns through reflection. It then finds an
 * integer age property, clamps the entity's current age to it and draws that block state scaled
 * down at the block's centre. Any step that finds nothing ends the call without drawing.
 */
package com.galvizo.client;

import com.galvizo.block.entity.GreenhouseBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class GreenhouseRenderer implements BlockEntityRenderer<GreenhouseBlockEntity> {

    public GreenhouseRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void m_6922_(
            GreenhouseBlockEntity be,
            float partialTick,
            PoseStack pose,
            MultiBufferSource buffer,
            int packedLight,
            int packedOverlay
    ) {

        Level level = be.m_58904_();
        // Nothing is drawn while the entity has no level.
        if (level == null) return;

        ItemStack seed = be.getPlantedSeed();

        if (seed.m_41619_()) return;

        Block plantBlock = getPlantBlock(seed);
        if (plantBlock == null) return;

        IntegerProperty ageProp = getAgeProperty(plantBlock);
        if (ageProp == null) return;

        // Counts the property's allowed values, so a 0..7 age gives maxAge 7; this relies on the
        // values starting at 0 without gaps.
        int maxAge = ageProp.m_6908_().size() - 1;

        // Clamping keeps the state inside the crop's range if the entity's age runs past it, e.g.
        // age 9 on a 0..3 crop becomes 3.
        int age = Math.min(
                be.getCurrentAge(),
                maxAge
        );

        BlockState state = plantBlock.m_49966_()
                .m_61124_(ageProp, age);

        pose.m_85836_();

        // чуть выше + немного смени Y если хочешь повыше

        float yOffset = 6.625f / 16.0f;
        // Translate to the centre, scale to 9.8/16, then shift back half a unit in x and z: the
        // model's 0..1 footprint ends up centred and lifted 6.625/16 of a block.
        pose.m_85837_(0.5, yOffset, 0.5);

        float scale = 9.8f / 16.0f;
        pose.m_85841_(scale, scale, scale);

        // исправляем смещение корней
        pose.m_85837_(-0.5, 0.0, -0.5);

        // Draws the model of this block state with the current pose, buffer, light and overlay;
        // the pop after it keeps the transforms from leaking.
        Minecraft.m_91087_()
                .m_91289_()
                .m_110912_(
                        state,
                        pose,
                        buffer,
                        packedLight,
                        packedOverlay
                );

        pose.m_85849_();
    }

    /**
     * Seven items map directly to fixed blocks; any other item scans the whole block registry on
     * every render call, returning the first CropBlock whose reflected seed item is the same
     * object, or null if none match.
     */
    private static Block getPlantBlock(ItemStack seed) {

        Item item = seed.m_41720_();

        if (item == Items.f_42404_)
            return Blocks.f_50092_;

        if (item == Items.f_42733_)
            return Blocks.f_50444_;

        if (item == Items.f_42578_)
            return Blocks.f_50190_;

        if (item == Items.f_42577_)
            return Blocks.f_50189_;

        if (item == Items.f_42619_)
            return Blocks.f_50249_;

        if (item == Items.f_42620_)
            return Blocks.f_50250_;

        if (item == Items.f_42588_)
            return Blocks.f_50200_;

        for (Block block : ForgeRegistries.BLOCKS) {

            if (block instanceof CropBlock crop) {

                Item baseSeed = getBaseSeedReflective(crop);

                if (baseSeed == item)
                    return block;
            }
        }

        return null;
    }

    private static Item getBaseSeedReflective(CropBlock crop) {

        try {

            // Looks up a no-argument method declared on CropBlock itself; invoking it still
            // dispatches to an override in the crop's own class.
            Method method =
                    CropBlock.class.getDeclaredMethod("m_6404_");

            method.setAccessible(true);

            Object result = method.invoke(crop);

            // A null or non-ItemLike result gives null, as does any reflection failure, so that
            // crop is simply skipped by the scan.
            if (!(result instanceof ItemLike itemLike))
                return null;

            return itemLike.m_5456_();

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Prefers an integer property named age; otherwise the first integer property of the default
     * state in the order it lists them, or null when there is none.
     */
    private static IntegerProperty getAgeProperty(Block block) {

        BlockState state = block.m_49966_();

        for (Property<?> prop : state.m_61147_()) {

            if (prop instanceof IntegerProperty ip) {

                if (ip.m_61708_().equals("age"))
                    return ip;
            }
        }

        for (Property<?> prop : state.m_61147_()) {

            if (prop instanceof IntegerProperty ip)
                return ip;
        }

        return null;
    }
}
