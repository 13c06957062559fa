/*
 * Wires up client-only rendering for the mod at two lifecycle points on the mod bus. When
 * renderers are registered, each of seven block entity types is paired with the constructor of its
 * renderer. During client setup, work is queued that binds seven menu types to screen factories
 * and gives two blocks the render type from RenderType.m_110466_. enqueueWork runs that lambda on
 * the main thread after the parallel setup phase.
 */
package com.galvizo.client;

import com.galvizo.block.entity.BioFuelGeneratorBlockEntity;
import com.galvizo.block.entity.GreenhouseBlockEntity;
import com.galvizo.block.entity.MechanicalSwordsmanBlockEntity;
import com.galvizo.block.entity.ProvodBlockEntity;
import com.galvizo.block.entity.TrubaBlockEntity;
import com.galvizo.block.entity.TrubapredmBlockEntity;
import com.galvizo.block.entity.WoodmillBlockEntity;
import com.galvizo.client.gui.BioFuelGeneratorScreen;
import com.galvizo.client.gui.FESupGenIntScreen;
import com.galvizo.client.gui.FiltrintScreen;
import com.galvizo.client.gui.GreenhouseScreen;
import com.galvizo.client.gui.MechanicalSwordsmanScreen;
import com.galvizo.client.gui.ThermIntScreen;
import com.galvizo.client.gui.WoodmillScreen;
import com.galvizo.custom.CustomMenus;
import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModBlocks;
import com.galvizo.init.GenetatorsOresModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "galvizo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The generic cast is unchecked at runtime, so this registry entry must really create
        // TrubaBlockEntity instances or the mismatch only shows up later when the renderer is
        // used.
        event.registerBlockEntityRenderer(
                (BlockEntityType<TrubaBlockEntity>) GenetatorsOresModBlockEntities.TRUBA.get(),
                TrubaPortRenderer::new
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType<TrubapredmBlockEntity>) GenetatorsOresModBlockEntities.TRUBA_PREDM.get(),
                TrubapredmPortRenderer::new
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType<MechanicalSwordsmanBlockEntity>) GenetatorsOresModBlockEntities.MECHANICAL_SWORDSMAN.get(),
                MechanicalSwordsmanRenderer::new
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType<ProvodBlockEntity>) GenetatorsOresModBlockEntities.PROVOD.get(),
                ProvodPortRenderer::new
        );


        // BioFuelGeneratorRenderer calls isBurning and m_58904_ on this entity, so the type must
        // produce BioFuelGeneratorBlockEntity instances.
        event.registerBlockEntityRenderer(
                (BlockEntityType<BioFuelGeneratorBlockEntity>) GenetatorsOresModBlockEntities.BIO_FUEL_GENERATOR.get(),
                BioFuelGeneratorRenderer::new
        );

        event.registerBlockEntityRenderer(
                (BlockEntityType<WoodmillBlockEntity>) GenetatorsOresModBlockEntities.WOODMILL.get(),
                WoodmillRenderer::new
        );
        // GreenhouseRenderer reads the planted seed and current age from each entity of this type.
        event.registerBlockEntityRenderer(
                (BlockEntityType<GreenhouseBlockEntity>) GenetatorsOresModBlockEntities.GREENHOUSE.get(),
                GreenhouseRenderer::new
        );
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Screen bindings and render layers are written inside the queued lambda so they run on
        // the main thread, not alongside other mods' parallel setup.
        event.enqueueWork(() -> {

            // Each factory builds the screen from the menu, inv and title when that menu type
            // opens on the client; the menu types come from two registries, CustomMenus and
            // GenetatorsOresModMenus.
            MenuScreens.m_96206_(
                    CustomMenus.FE_SUPER_GENERATOR.get(),
                    (menu, inv, title) -> new FESupGenIntScreen(menu, inv, title)
            );

            MenuScreens.m_96206_(
                    CustomMenus.THERMAL_GENERATOR.get(),
                    (menu, inv, title) -> new ThermIntScreen(menu, inv, title)
            );

            MenuScreens.m_96206_(
                    CustomMenus.MECHANICAL_SWORDSMAN.get(),
                    (menu, inv, title) -> new MechanicalSwordsmanScreen(menu, inv, title)
            );


            MenuScreens.m_96206_(
                    CustomMenus.BIO_FUEL_GENERATOR.get(),
                    (menu, inv, title) -> new BioFuelGeneratorScreen(menu, inv, title)
            );
            MenuScreens.m_96206_(
                    GenetatorsOresModMenus.FILTRINT.get(),
                    (menu, inv, title) -> new FiltrintScreen(menu, inv, title)
            );

            MenuScreens.m_96206_(
                    GenetatorsOresModMenus.WOODMILL.get(),
                    (menu, inv, title) -> new WoodmillScreen(menu, inv, title)
            );
            MenuScreens.m_96206_(
                    GenetatorsOresModMenus.GREENHOUSE.get(),
                    (menu, inv, title) -> new GreenhouseScreen(menu, inv, title)
            );

            // Both the bio-fuel generator block and the greenhouse block are given the render type
            // returned by RenderType.m_110466_ instead of their default.
            ItemBlockRenderTypes.setRenderLayer(
                    GenetatorsOresModBlocks.BIO_FUEL_GENERATOR.get(),
                    RenderType.m_110466_()
            );

            ItemBlockRenderTypes.setRenderLayer(
                    GenetatorsOresModBlocks.GREENHOUSE.get(),
                    RenderType.m_110466_()
            );


        });
    }
}
