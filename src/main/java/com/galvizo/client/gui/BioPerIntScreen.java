/*
 * Shows the panel for the block at the menu's coordinates, with four buttons and a status line.
 * Each button press sends a BioPerIntButtonMessage carrying its own id to the server through
 * PACKET_HANDLER, then runs BioPerIntButtonMessage.handleButtonAction locally with the same id,
 * position and player. The buttons are rebuilt in m_7856_ and stored in guistate, the static map
 * owned by BioPerIntMenu, under button: keys. The status text is recomputed by BioPerProgProcedure
 * on every m_280003_ call.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.network.BioPerIntButtonMessage;
import com.galvizo.procedures.BioPerProgProcedure;
import com.galvizo.world.inventory.BioPerIntMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BioPerIntScreen extends AbstractContainerScreen<BioPerIntMenu> {
	private final static HashMap<String, Object> guistate = BioPerIntMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	/**
	 * These four are assigned only in m_7856_, so they stay null until that method has run.
	 */
	Button button_ughol;
	Button button_muka;
	Button button_bt;
	Button button_vykl;
	
	public BioPerIntScreen(BioPerIntMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// 198 by 166 is the area passed to the texture draw in m_7286_.
		this.f_97726_ = 198;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/bio_per_int.png");

	@Override 
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	} 

	@Override 
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
		RenderSystem.disableBlend();
	} 

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 ends with m_6915_ on f_91074_ and is not passed on to the superclass; other
		// keys are.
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
		// The three mB labels share the y values 7, 34 and 61 with the button rows in m_7856_,
		// which pairs 10mb with button_muka, 25mb with button_ughol and 100mb with button_bt.
		guiGraphics.m_280614_(this.f_96547_,Component.m_237115_("gui.galvizo.bio_per_int.label_100mb"), 68, 61, -12829636, false);
		guiGraphics.m_280614_(this.f_96547_,Component.m_237115_("gui.galvizo.bio_per_int.label_10mb"), 71, 7, -12829636, false);
		guiGraphics.m_280614_(this.f_96547_,Component.m_237115_("gui.galvizo.bio_per_int.label_25mb"), 71, 34, -12829636, false);
		guiGraphics.m_280614_(this.f_96547_,Component.m_237115_("gui.galvizo.bio_per_int.label_toplivnyi"), 126, 5, -12829636, false);
		guiGraphics.m_280614_(this.f_96547_,Component.m_237115_("gui.galvizo.bio_per_int.label_ekstraktor"), 125, 15, -12829636, false);
		guiGraphics.m_280614_(this.f_96547_,Component.m_237115_("gui.galvizo.bio_per_int.label_obiom"), 136, 35, -12829636, false);

	// The text is whatever BioPerProgProcedure returns for this position, fetched again on every
	// call.
	guiGraphics.m_280056_(this.f_96547_,BioPerProgProcedure.execute(world, x, y, z), 124, 48, -12829636, false);
	}

	@Override
	public void m_7379_() {
		super.m_7379_();
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// Each button has a fixed id: 0 for ughol, 1 for muka, 2 for bt and 3 for vykl. The
		// handlers on both sides receive only the id and coordinates, so changing an id changes
		// which action runs.
		button_ughol = Button.m_253074_(Component.m_237115_("gui.galvizo.bio_per_int.button_ughol"), e -> {
			// The message goes to the server first; then the same action is applied on the client
			// side through entity.
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new BioPerIntButtonMessage(0, x, y, z));
			BioPerIntButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 26, this.f_97736_ + 34, 36, 20).m_253136_();
		// Each m_7856_ call creates new Button objects, and put replaces the earlier entry under
		// the same key, so the map holds the latest instance.
		guistate.put("button:button_ughol", button_ughol);
		this.m_142416_(button_ughol);
// Sits 27 pixels above button_ughol (7 versus 34), in the same 36-pixel-wide column at x + 26.
button_muka = Button.m_253074_(Component.m_237115_("gui.galvizo.bio_per_int.button_muka"), e -> {
	GenetatorsOresMod.PACKET_HANDLER.sendToServer(new BioPerIntButtonMessage(1, x, y, z));
	BioPerIntButtonMessage.handleButtonAction(entity, 1, x, y, z);
}).m_252987_(this.f_97735_ + 26, this.f_97736_ + 7, 36, 20).m_253136_();
guistate.put("button:button_muka", button_muka);
this.m_142416_(button_muka);
		button_bt = Button.m_253074_(Component.m_237115_("gui.galvizo.bio_per_int.button_bt"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new BioPerIntButtonMessage(2, x, y, z));
			BioPerIntButtonMessage.handleButtonAction(entity, 2, x, y, z);
		}).m_252987_(this.f_97735_ + 26, this.f_97736_ + 61, 36, 20).m_253136_();
		guistate.put("button:button_bt", button_bt);
		this.m_142416_(button_bt);
		// Stands apart in the right column at x + 135 and is narrower at 29 pixels, sharing the
		// bottom row at y + 61 with button_bt.
		button_vykl = Button.m_253074_(Component.m_237115_("gui.galvizo.bio_per_int.button_vykl"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new BioPerIntButtonMessage(3, x, y, z));
			BioPerIntButtonMessage.handleButtonAction(entity, 3, x, y, z);
		}).m_252987_(this.f_97735_ + 135, this.f_97736_ + 61, 29, 20).m_253136_();
		guistate.put("button:button_vykl", button_vykl);
		this.m_142416_(button_vykl);
	}
}
