/*
 * Client-side screen for a press menu. It draws the background, two status icons chosen by
 * PressVYKLProcedure and PressVKLProcedure, four material strings, a progress string and two
 * buttons. Each procedure receives the screen's fixed level and coordinates and is evaluated again
 * on every draw. Each button sends PressintButtonMessage with id 0 or 1 and the coordinates to the
 * server, runs handleButtonAction on the client with the same values, and is stored in the
 * guistate map shared with PressintMenu.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.network.PressintButtonMessage;
import com.galvizo.procedures.PressDiaProcedure;
import com.galvizo.procedures.PressEmProcedure;
import com.galvizo.procedures.PressGolProcedure;
import com.galvizo.procedures.PressIrProcedure;
import com.galvizo.procedures.PressProgProcedure;
import com.galvizo.procedures.PressVKLProcedure;
import com.galvizo.procedures.PressVYKLProcedure;
import com.galvizo.world.inventory.PressintMenu;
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

public class PressintScreen extends AbstractContainerScreen<PressintMenu> {
	private final static HashMap<String, Object> guistate = PressintMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	Button button_vkl;
	Button button_vykl;

	public PressintScreen(PressintMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/pressint.png");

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
		// The two checks are independent, so either icon, both or neither can show. fdg.png at
		// (150, 55) sits beside button_vykl, which spans x 123 to 150 and y 52 to 72; on.png at
		// (151, 28) sits beside button_vkl at y 25 to 45.
		if (PressVYKLProcedure.execute(world, x, y, z)) {
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/fdg.png"), this.f_97735_ + 150, this.f_97736_ + 55, 0, 0, 16, 16, 16, 16);
		}
		if (PressVKLProcedure.execute(world, x, y, z)) {
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 151, this.f_97736_ + 28, 0, 0, 16, 16, 16, 16);
		}
		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 is consumed after calling m_6915_; other keys go to the superclass.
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
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.galvizo.pressint.label_priess"), 123, 4, -12829636, false);
		// The four material strings share baseline 34 and step 27 px to the right (6, 33, 60, 87);
		// the progress text sits at (132, 13), 9 px below the title.
		guiGraphics.m_280056_(this.f_96547_, PressDiaProcedure.execute(world, x, y, z), 6, 34, -12829636, false);
		guiGraphics.m_280056_(this.f_96547_, PressGolProcedure.execute(world, x, y, z), 33, 34, -12829636, false);
		guiGraphics.m_280056_(this.f_96547_, PressEmProcedure.execute(world, x, y, z), 60, 34, -12829636, false);
		guiGraphics.m_280056_(this.f_96547_, PressIrProcedure.execute(world, x, y, z), 87, 34, -12829636, false);
		guiGraphics.m_280056_(this.f_96547_, PressProgProcedure.execute(world, x, y, z), 132, 13, -12829636, false);
	}

	@Override
	public void m_7379_() {
		super.m_7379_();
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// The click sends the message and also runs handleButtonAction with the client's player,
		// so both sides act with the same id and coordinates; id 0 is this button and id 1 is
		// button_vykl.
		this.button_vkl = Button.m_253074_(Component.m_237115_("gui.galvizo.pressint.button_vkl"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new PressintButtonMessage(0, x, y, z));
			PressintButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 123, this.f_97736_ + 25, 27, 20).m_253136_();
		// The map is static and shared, so each m_7856_ call replaces the entries and the map then
		// holds the latest screen's buttons.
		guistate.put("button:button_vkl", this.button_vkl);
		this.m_142416_(this.button_vkl);
		// Placed 27 px below button_vkl (25 to 52) at the same 27x20 size.
		this.button_vykl = Button.m_253074_(Component.m_237115_("gui.galvizo.pressint.button_vykl"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new PressintButtonMessage(1, x, y, z));
			PressintButtonMessage.handleButtonAction(entity, 1, x, y, z);
		}).m_252987_(this.f_97735_ + 123, this.f_97736_ + 52, 27, 20).m_253136_();
		guistate.put("button:button_vykl", this.button_vykl);
		this.m_142416_(this.button_vykl);
	}
}
