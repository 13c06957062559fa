/*
 * Renders the panel for FiltrintMenu: a 176×166 background, two fixed label icons and a word
 * naming the menu's portMode. The mode is read from f_97732_ each time the labels are drawn, so
 * the word follows changes without any state kept in the screen. m_7856_ only calls the
 * superclass, so this screen adds no buttons.
 */
package com.galvizo.client.gui;

import com.galvizo.world.inventory.FiltrintMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FiltrintScreen extends AbstractContainerScreen<FiltrintMenu> {
    private final static HashMap<String, Object> guistate = FiltrintMenu.guistate;
    private final Level world;
    private final int x, y, z;
    private final Player entity;

    public FiltrintScreen(FiltrintMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/filtrint.png");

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
        // The background is drawn at the full f_97726_ × f_97727_ set in the constructor, 176×166,
        // with the same numbers as the texture size, so there is no scaling.
        guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);

        // Both labels sit at x 78 and are 36 px apart vertically.
        guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/white_label.png"), this.f_97735_ + 78, this.f_97736_ + 7, 0, 0, 16, 16, 16, 16);

        guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/black_label.png"), this.f_97735_ + 78, this.f_97736_ + 43, 0, 0, 16, 16, 16, 16);

        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_7933_(int key, int b, int c) {
        // Key 256 is handled here and returning true ends its handling. Every other key goes to
        // the superclass.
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
        // Mode 1 shows TAKE, 2 shows GIVE and -1 shows OFF, each in its own colour. Any other
        // value, 0 included, falls to the last branch and shows NULL.
        int mode = this.f_97732_.portMode;

        String txt;
        int color;

        if (mode == 1) {
            txt = "TAKE";
            color = 0xFFFF00;
        } else if (mode == 2) {
            txt = "GIVE";
            color = 0x00FF00;
        } else if (mode == -1) {
            txt = "OFF";
            color = 0x808080;
        } else {
            txt = "NULL";
            color = 0xFF0000;
        }

        // The mode word is drawn at (9, 9) without a shadow.
        guiGraphics.m_280056_(this.f_96547_, txt, 9, 9, color, false);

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
