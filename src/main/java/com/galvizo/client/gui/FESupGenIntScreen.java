/*
 * Renders the control panel for FESupGenIntMenu: a 176×166 background, a mode marker, an energy
 * bar with a numeric label, the title, a progress number and five buttons. Every drawn number is
 * pulled from f_97732_ during drawing, so the screen holds no copy of generator state. Each click
 * sends a SupGenIntButtonMessage with a fixed id from 0 to 4 and the block position to the server,
 * then calls that message's handleButtonAction on this client with the same arguments. The buttons
 * are built in m_7856_ and also stored in the static guistate map shared with FESupGenIntMenu.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.block.entity.FESuperGeneratorBlockEntity;
import com.galvizo.network.SupGenIntButtonMessage;
import com.galvizo.world.inventory.FESupGenIntMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Screen over FESupGenIntMenu. Stored energy comes from the menu's data values 0 and 4 (its low
 * and high halves), progress from 1 and mode from 2, and all are read again every frame.
 */
public class FESupGenIntScreen extends AbstractContainerScreen<FESupGenIntMenu> {
    /**
     * Refers to the menu's static map, so all instances of this screen and the menu share one map;
     * m_7856_ stores each button there under a "button:" key and overwrites the entry left by any
     * earlier call.
     */
    private final static HashMap<String, Object> guistate = FESupGenIntMenu.guistate;
    private final Level world;
    /**
     * Block position copied from the menu and passed unchanged into every button message and every
     * handleButtonAction call.
     */
    private final int x, y, z;
    private final Player entity;

    public FESupGenIntScreen(FESupGenIntMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        // These two values are also the draw size and the texture size of the background blit in
        // m_7286_, so the texture is drawn at 176×166 with no scaling.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/fe_sup_gen_int.png");

    /**
     * Shortens a count for the energy label. For example, 999 gives "999", 1_500 gives "1.5k",
     * 2_000 gives "2k" and 10_000_000 gives "10m". Negative values fall through to the last branch
     * unchanged. String.format uses the default locale, so the decimal mark may be a comma.
     * Rounding can give "2.0k", as it does for 1_999.
     */
    private static String formatShort(int value) {
        // Millions are tested first, so 1_000_000 gives "1m" and not "1000k".
        if (value >= 1_000_000) {
            double m = value / 1_000_000.0;
            if (m == Math.floor(m)) return (int) m + "m";
            return String.format("%.1fm", m);
        } else if (value >= 1_000) {
            double k = value / 1_000.0;
            if (k == Math.floor(k)) return (int) k + "k";
            return String.format("%.1fk", k);
        } else {
            return String.valueOf(value);
        }
    }
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Each call draws over what the earlier calls drew, so m_280072_ runs last and its output
        // is not covered.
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

        // Mode 0 draws the icon at (80, 37). Modes 1 to 4 draw "on.png" at x 132 and y 9 + 18 *
        // (mode - 1), which is 9, 27, 45 or 63, each 2 px below the matching image button. Any
        // other value draws no indicator.
        int superMode = this.f_97732_.getDataValue(FESuperGeneratorBlockEntity.DATA_SUPER);

        if (superMode == 0) {

            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/fdg.png"), this.f_97735_ + 80, this.f_97736_ + 37, 0, 0, 16, 16, 16, 16);

        }

        if (superMode == 1) {

            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 132, this.f_97736_ + 9, 0, 0, 16, 16, 16, 16);

        }

        if (superMode == 2) {

            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 132, this.f_97736_ + 27, 0, 0, 16, 16, 16, 16);

        }

        if (superMode == 3) {

            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 132, this.f_97736_ + 45, 0, 0, 16, 16, 16, 16);

        }

        if (superMode == 4) {

            guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 132, this.f_97736_ + 63, 0, 0, 16, 16, 16, 16);

        }

        int barX = this.f_97735_ + 7;
        int barY = this.f_97736_ + 68;
        int barW = 71;
        int barH = 12;

        // Each data value carries 16 bits. The high one is shifted up 16 bits and the low one is
        // masked to 0..65535, so a low half that arrives sign-extended as -1 still counts as
        // 65535. For example, high 2 and low 500 give 2 * 65536 + 500 = 131572.
        int stored = (this.f_97732_.getDataValue(FESuperGeneratorBlockEntity.DATA_ENERGY_HIGH) << 16) | (this.f_97732_.getDataValue(FESuperGeneratorBlockEntity.DATA_ENERGY) & 0xFFFF);
        int max = FESuperGeneratorBlockEntity.ENERGY_CAPACITY;
        // The long cast stops stored * 71 from overflowing int before the division. If max were
        // 1_000_000, stored 131572 would give 9_341_612 / 1_000_000 = 9 px. A max of 0 leaves the
        // bar empty and avoids a division by zero.
        int filled = max > 0 ? (int) ((long) stored * barW / max) : 0;

        // 1) Фон бара
        guiGraphics.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF222222);

        // 2) Заливка
        if (filled > 0) {
            guiGraphics.m_280509_(barX, barY, barX + filled, barY + barH, 0xFFFF2222);
        }

        // Four 1 px strips sit just outside the bar. Top and bottom span barW + 2 so they include
        // the corners, while the sides cover only barH, so no pixel is drawn twice.
        guiGraphics.m_280509_(barX - 1, barY - 1, barX + barW + 1, barY, 0xFF000000);          // verh
        guiGraphics.m_280509_(barX - 1, barY + barH, barX + barW + 1, barY + barH + 1, 0xFF000000); // niz
        guiGraphics.m_280509_(barX - 1, barY, barX, barY + barH, 0xFF000000);                     // levii
        guiGraphics.m_280509_(barX + barW, barY, barX + barW + 1, barY + barH, 0xFF000000);       // praviy

        // For example, stored 131572 with max 1_000_000 gives "131.6k/1mFE".
        String text = formatShort(stored) + "/" + formatShort(max) + "FE";

        int textW = this.f_96547_.m_92895_(text);

        // Centres the label. A 41 px text gives barX + (71 - 41) / 2 = barX + 15, and a text wider
        // than 71 px gets a negative offset and spills past both ends.
        int textX = barX + (barW - textW) / 2;
        // (12 - 8) / 2 = 2, so the 8 px line starts 2 px below the bar's top edge.
        int textY = barY + (barH - 8) / 2;

        guiGraphics.m_280056_(this.f_96547_, text, textX, textY, 0xFFFFFF, true);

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
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.galvizo.fe_sup_gen_int.label_super_generator"), 6, 7, -12829636, false);
        // Progress is printed as a bare integer at (27, 55), with no unit or shortening.
        int prog = this.f_97732_.getDataValue(FESuperGeneratorBlockEntity.DATA_PROG);
        guiGraphics.m_280056_(this.f_96547_, String.valueOf(prog), 27, 55, -12829636, false);
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }

    Button button_off;
    ImageButton imagebutton_diamond;
    ImageButton imagebutton_emeraldrainbow;
    ImageButton imagebutton_newgoldingot;
    ImageButton imagebutton_ironingot114;

    @Override
    public void m_7856_() {
        super.m_7856_();
        // The id sent is 0 for this button, and 1 to 4 for the image buttons below in
        // top-to-bottom order. The server message goes out before the local handleButtonAction
        // call.
        this.button_off = Button.m_253074_(Component.m_237115_("gui.galvizo.fe_sup_gen_int.button_off"), e -> {
            GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(0, x, y, z));
            SupGenIntButtonMessage.handleButtonAction(entity, 0, x, y, z);
        }).m_252987_(this.f_97735_ + 56, this.f_97736_ + 34, 27, 20).m_253136_();
        guistate.put("button:button_off", this.button_off);
        this.m_142416_(this.button_off);
        // The image buttons are 16×16 at x 96 and 18 px apart (y 7, 25, 43, 61). Each texture is a
        // 16×32 sheet, with the hover frame 16 px below the normal one.
        this.imagebutton_diamond = new ImageButton(this.f_97735_ + 96, this.f_97736_ + 7, 16, 16, 0, 0, 16, new ResourceLocation("galvizo:textures/screens/atlas/imagebutton_diamond.png"), 16, 32, e -> {
            GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(1, x, y, z));
            SupGenIntButtonMessage.handleButtonAction(entity, 1, x, y, z);
        });
        guistate.put("button:imagebutton_diamond", this.imagebutton_diamond);
        this.m_142416_(this.imagebutton_diamond);
        this.imagebutton_emeraldrainbow = new ImageButton(this.f_97735_ + 96, this.f_97736_ + 25, 16, 16, 0, 0, 16, new ResourceLocation("galvizo:textures/screens/atlas/imagebutton_emeraldrainbow.png"), 16, 32, e -> {
            GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(2, x, y, z));
            SupGenIntButtonMessage.handleButtonAction(entity, 2, x, y, z);
        });
        guistate.put("button:imagebutton_emeraldrainbow", this.imagebutton_emeraldrainbow);
        this.m_142416_(this.imagebutton_emeraldrainbow);
        this.imagebutton_newgoldingot = new ImageButton(this.f_97735_ + 96, this.f_97736_ + 43, 16, 16, 0, 0, 16, new ResourceLocation("galvizo:textures/screens/atlas/imagebutton_newgoldingot.png"), 16, 32, e -> {
            GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(3, x, y, z));
            SupGenIntButtonMessage.handleButtonAction(entity, 3, x, y, z);
        });
        guistate.put("button:imagebutton_newgoldingot", this.imagebutton_newgoldingot);
        this.m_142416_(this.imagebutton_newgoldingot);
        this.imagebutton_ironingot114 = new ImageButton(this.f_97735_ + 96, this.f_97736_ + 61, 16, 16, 0, 0, 16, new ResourceLocation("galvizo:textures/screens/atlas/imagebutton_ironingot114.png"), 16, 32, e -> {
            GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(4, x, y, z));
            SupGenIntButtonMessage.handleButtonAction(entity, 4, x, y, z);
        });
        guistate.put("button:imagebutton_ironingot114", this.imagebutton_ironingot114);
        this.m_142416_(this.imagebutton_ironingot114);
    }
}
