/*
 * Renders the panel for GolintMenu: a 176×166 background, a progress icon chosen by procedure
 * checks on the player, the title, a progress string and, in one state, a need-gold string. Every
 * procedure is called again on each frame. The icon and label conditions are called with the
 * player, and the two text values with the level and block position, so nothing is cached in the
 * screen.
 */
package com.galvizo.client.gui;

import com.galvizo.procedures.Do10Procedure;
import com.galvizo.procedures.Do16Procedure;
import com.galvizo.procedures.NeedGoldProcedure;
import com.galvizo.procedures.Ot5do10Procedure;
import com.galvizo.procedures.ProgressProcedure;
import com.galvizo.procedures.Ro16Procedure;
import com.galvizo.world.inventory.GolintMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GolintScreen extends AbstractContainerScreen<GolintMenu> {
    private final static HashMap<String, Object> guistate = GolintMenu.guistate;
    private final Level world;
    private final int x, y, z;
    private final Player entity;

    public GolintScreen(GolintMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/golint.png");

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);

        // All three progress icons share the 20×20 spot at (78, 34). If more than one check
        // passes, the later blit covers the earlier one, so progress_10 shows over progress_05,
        // and progress_05 over progress_00.
        if (Do10Procedure.execute(entity))
            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_00.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
        if (Ot5do10Procedure.execute(entity))
            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_05.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
        if (Ro16Procedure.execute(entity))
            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_10.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
        // Ro16Procedure is evaluated a second time here. When it holds, fdg.png is drawn 16×16 at
        // (80, 37), inset 2 px into the 20×20 icon area.
        if (Ro16Procedure.execute(entity))
            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/fdg.png"), this.f_97735_ + 80, this.f_97736_ + 37, 0, 0, 16, 16, 16, 16);

        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_7933_(int key, int b, int c) {
        if (key == 256) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, b, c);
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.galvizo.golint.label_gienierator_almazov"), 42, 7, -12829636, false);
        // ProgressProcedure returns the string drawn at (118, 53). It is called on every frame
        // with the level and block position taken from the menu.
        guiGraphics.m_280056_(this.f_96547_, ProgressProcedure.execute(world,x, y, z), 118, 53, -12829636, false);
        // The need-gold string appears at (39, 53) only while Do16Procedure holds for the player.
        if (Do16Procedure.execute(entity))
            guiGraphics.m_280056_(this.f_96547_, NeedGoldProcedure.execute(world,x, y, z), 39, 53, -12829636, false);
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
    }
}
