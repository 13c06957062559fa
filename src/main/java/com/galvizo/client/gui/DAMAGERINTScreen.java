/*
 * Client screen for a block at the coordinates copied from its DAMAGERINTMenu. It draws a 176 by
 * 166 background and three 30 by 20 buttons, with no text of its own. A click sends a
 * DAMAGERINTButtonMessage to the server, with id 0, 1 or 2 and the block position, and also runs
 * handleButtonAction on the client. Each button is recorded in the menu's static guistate map
 * under its own key.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.network.DAMAGERINTButtonMessage;
import com.galvizo.world.inventory.DAMAGERINTMenu;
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

public class DAMAGERINTScreen extends AbstractContainerScreen<DAMAGERINTMenu> {
	/**
	 * This is the same map object as DAMAGERINTMenu.guistate. Entries written by m_7856_ are
	 * visible through the menu class and are overwritten each time any screen of this type is
	 * initialised.
	 */
	private final static HashMap<String, Object> guistate = DAMAGERINTMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	Button button_empty;
	Button button_empty1;
	Button button_empty2;

	public DAMAGERINTScreen(DAMAGERINTMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/damagerint.png");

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

		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 is handled here by calling m_6915_ on the client player and returning true.
		// Every other key is left to the base class.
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

	/**
	 * This override is empty and does not call the base version, so no label text is drawn on the
	 * panel.
	 */
	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void m_7379_() {
		super.m_7379_();
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// Ids follow creation order: 0 at (105, 25), 1 at (105, 52) and 2 at (24, 34), all offset
		// by f_97735_/f_97736_. The first two stack with a 7-pixel gap, since 25 + 20 = 45 and the
		// next button starts at 52.
		button_empty = Button.m_253074_(Component.m_237115_("gui.galvizo.damagerint.button_empty"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new DAMAGERINTButtonMessage(0, x, y, z));
			DAMAGERINTButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 105, this.f_97736_ + 25, 30, 20).m_253136_();
		guistate.put("button:button_empty", button_empty);
		this.m_142416_(button_empty);
		button_empty1 = Button.m_253074_(Component.m_237115_("gui.galvizo.damagerint.button_empty1"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new DAMAGERINTButtonMessage(1, x, y, z));
			DAMAGERINTButtonMessage.handleButtonAction(entity, 1, x, y, z);
		}).m_252987_(this.f_97735_ + 105, this.f_97736_ + 52, 30, 20).m_253136_();
		guistate.put("button:button_empty1", button_empty1);
		this.m_142416_(button_empty1);
		button_empty2 = Button.m_253074_(Component.m_237115_("gui.galvizo.damagerint.button_empty2"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new DAMAGERINTButtonMessage(2, x, y, z));
			DAMAGERINTButtonMessage.handleButtonAction(entity, 2, x, y, z);
		}).m_252987_(this.f_97735_ + 24, this.f_97736_ + 34, 30, 20).m_253136_();
		guistate.put("button:button_empty2", button_empty2);
		this.m_142416_(button_empty2);
	}
}
