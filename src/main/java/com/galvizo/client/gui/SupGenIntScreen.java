/*
 * Draws the container screen for the block at the menu's x, y, z position. Each frame it draws a
 * background texture, then overlay icons whose visibility comes from the SG0 to SG4 procedures,
 * then a title and a text line returned by SGPProcedure. Five buttons each send a
 * SupGenIntButtonMessage with their own id to the server and also run handleButtonAction on this
 * client with the same id and position. Every button is also stored in the guistate map that this
 * class shares with SupGenIntMenu.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.network.SupGenIntButtonMessage;
import com.galvizo.procedures.SG0Procedure;
import com.galvizo.procedures.SG1Procedure;
import com.galvizo.procedures.SG2Procedure;
import com.galvizo.procedures.SG3Procedure;
import com.galvizo.procedures.SG4Procedure;
import com.galvizo.procedures.SGPProcedure;
import com.galvizo.world.inventory.SupGenIntMenu;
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

public class SupGenIntScreen extends AbstractContainerScreen<SupGenIntMenu> {
	/**
	 * This is the same static map object as SupGenIntMenu.guistate, so entries put here can be
	 * read through the menu class, and each m_7856_ call overwrites them with the newest button
	 * instances.
	 */
	private final static HashMap<String, Object> guistate = SupGenIntMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	Button button_off;
	ImageButton imagebutton_diamond;
	ImageButton imagebutton_emeraldrainbow;
	ImageButton imagebutton_newgoldingot;
	ImageButton imagebutton_ironingot114;

	/**
	 * The world, position and player come from the menu, so every procedure query and button
	 * message targets the block the menu was opened for.
	 */
	public SupGenIntScreen(SupGenIntMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// The same 176 by 166 pair is passed as both size argument pairs of the background draw in
		// m_7286_.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/sup_gen_int.png");

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The order is kept: m_280273_ runs before the superclass pass and m_280072_ runs after
		// it.
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// The offsets in this method and in m_7856_ are added to f_97735_ and f_97736_, which
		// serve as the left and top origin of every element.
		guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
		// Each procedure is queried again every frame with the block position, so the icons follow
		// changes without reopening the screen. The SG1 to SG4 icons in column 132 at rows 9, 27,
		// 45 and 63 sit 2 pixels below the image buttons at rows 7, 25, 43 and 61.
		if (SG0Procedure.execute(world, x, y, z))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/fdg.png"), this.f_97735_ + 80, this.f_97736_ + 37, 0, 0, 16, 16, 16, 16);
		if (SG1Procedure.execute(world, x, y, z))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 132, this.f_97736_ + 9, 0, 0, 16, 16, 16, 16);
		if (SG2Procedure.execute(world, x, y, z))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 132, this.f_97736_ + 27, 0, 0, 16, 16, 16, 16);
		if (SG3Procedure.execute(world, x, y, z))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 132, this.f_97736_ + 45, 0, 0, 16, 16, 16, 16);
		if (SG4Procedure.execute(world, x, y, z))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 132, this.f_97736_ + 63, 0, 0, 16, 16, 16, 16);
		// This turns blending off again after it was enabled at the start of the method, so later
		// drawing does not inherit it.
		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 calls m_6915_ on the client player and returns true, which ends handling
		// here; every other key goes to the superclass.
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
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.galvizo.sup_gen_int.label_super_generator"), 6, 7, -12829636, false);
		// SGPProcedure is called on every label pass, so the string at (27, 55) is always the
		// procedure's current result.
		guiGraphics.m_280056_(this.f_96547_, SGPProcedure.execute(world, x, y, z), 27, 55, -12829636, false);
	}

	@Override
	public void m_7379_() {
		super.m_7379_();
	}

	@Override
	public void m_7856_() {
		// The superclass call comes first, before any button reads f_97735_ and f_97736_ for its
		// position.
		super.m_7856_();
		// Id 0 belongs to this text button. The handler first sends the message to the server and
		// then applies the same action locally, so both sides receive id 0 and the position.
		button_off = Button.m_253074_(Component.m_237115_("gui.galvizo.sup_gen_int.button_off"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(0, x, y, z));
			SupGenIntButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 56, this.f_97736_ + 34, 27, 20).m_253136_();
		guistate.put("button:button_off", button_off);
		this.m_142416_(button_off);
		// The 16 by 32 atlas with a 16-pixel vertical step holds two stacked 16 by 16 frames. This
		// button is id 1 at (96, 7).
		imagebutton_diamond = new ImageButton(this.f_97735_ + 96, this.f_97736_ + 7, 16, 16, 0, 0, 16, new ResourceLocation("galvizo:textures/screens/atlas/imagebutton_diamond.png"), 16, 32, e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(1, x, y, z));
			SupGenIntButtonMessage.handleButtonAction(entity, 1, x, y, z);
		});
		guistate.put("button:imagebutton_diamond", imagebutton_diamond);
		this.m_142416_(imagebutton_diamond);
		// This button is id 2, placed 18 pixels below the id 1 button, at row 25.
		imagebutton_emeraldrainbow = new ImageButton(this.f_97735_ + 96, this.f_97736_ + 25, 16, 16, 0, 0, 16, new ResourceLocation("galvizo:textures/screens/atlas/imagebutton_emeraldrainbow.png"), 16, 32, e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(2, x, y, z));
			SupGenIntButtonMessage.handleButtonAction(entity, 2, x, y, z);
		});
		guistate.put("button:imagebutton_emeraldrainbow", imagebutton_emeraldrainbow);
		this.m_142416_(imagebutton_emeraldrainbow);
		// This button is id 3, at row 43.
		imagebutton_newgoldingot = new ImageButton(this.f_97735_ + 96, this.f_97736_ + 43, 16, 16, 0, 0, 16, new ResourceLocation("galvizo:textures/screens/atlas/imagebutton_newgoldingot.png"), 16, 32, e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(3, x, y, z));
			SupGenIntButtonMessage.handleButtonAction(entity, 3, x, y, z);
		});
		guistate.put("button:imagebutton_newgoldingot", imagebutton_newgoldingot);
		this.m_142416_(imagebutton_newgoldingot);
		// This button is id 4, at row 61, the last of the four image buttons spaced 18 pixels
		// apart.
		imagebutton_ironingot114 = new ImageButton(this.f_97735_ + 96, this.f_97736_ + 61, 16, 16, 0, 0, 16, new ResourceLocation("galvizo:textures/screens/atlas/imagebutton_ironingot114.png"), 16, 32, e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new SupGenIntButtonMessage(4, x, y, z));
			SupGenIntButtonMessage.handleButtonAction(entity, 4, x, y, z);
		});
		guistate.put("button:imagebutton_ironingot114", imagebutton_ironingot114);
		this.m_142416_(imagebutton_ironingot114);
	}
}
