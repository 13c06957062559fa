/*
 * Shows the bio generator panel: a 174-wide texture, a translated title and a progress line
 * produced by BioProgProcedure for the menu's block position. No widgets or gauges are drawn here.
 * All live state arrives through that procedure's string, fetched on each m_280003_ call.
 */
package com.galvizo.client.gui;

import com.galvizo.procedures.BioProgProcedure;
import com.galvizo.world.inventory.BiointMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BiointScreen extends AbstractContainerScreen<BiointMenu> {
	private final static HashMap<String, Object> guistate = BiointMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	
	public BiointScreen(BiointMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// 174 by 166 is the area handed to the texture draw in m_7286_.
		this.f_97726_ = 174;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/bioint.png");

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
		// Key code 256 is consumed through m_6915_ on f_91074_; any other key goes to the
		// superclass.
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
		guiGraphics.m_280614_(this.f_96547_,Component.m_237115_("gui.galvizo.bioint.label_gienierator_biotopliva"), 36, 6, -12829636, false);
	// The progress string is drawn as returned at 68,61, below the title, and is recomputed on
	// every call.
	guiGraphics.m_280056_(this.f_96547_,BioProgProcedure.execute(world, x, y, z), 68, 61, -12829636, false);
	}

	@Override
	public void m_7379_() {
		super.m_7379_();
	}

	@Override
	public void m_7856_() {
		// Only delegates; this screen adds no buttons.
		super.m_7856_();
	}
}
