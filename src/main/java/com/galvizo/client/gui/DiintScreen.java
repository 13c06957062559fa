/*
 * Client screen for a DiintMenu block that shows progress as a single 20 by 20 icon plus text.
 * m_7286_ draws the 176 by 166 background, then asks eight range procedures, each given the
 * player, whether to draw a stage image at one shared spot. m_280003_ writes the translated title
 * and the ProgressProcedure string for the block position. When Ot80do90Procedure holds, it also
 * writes the NeedProcedure string. There are no buttons, and nothing is written to guistate.
 */
package com.galvizo.client.gui;

import com.galvizo.procedures.Do10Procedure;
import com.galvizo.procedures.NeedProcedure;
import com.galvizo.procedures.Ot10do20Procedure;
import com.galvizo.procedures.Ot20do30Procedure;
import com.galvizo.procedures.Ot30do40Procedure;
import com.galvizo.procedures.Ot40do50Procedure;
import com.galvizo.procedures.Ot50do60Procedure;
import com.galvizo.procedures.Ot60do70Procedure;
import com.galvizo.procedures.Ot70do80Procedure;
import com.galvizo.procedures.Ot80do90Procedure;
import com.galvizo.procedures.ProgressProcedure;
import com.galvizo.world.inventory.DiintMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DiintScreen extends AbstractContainerScreen<DiintMenu> {
	private final static HashMap<String, Object> guistate = DiintMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;

	public DiintScreen(DiintMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// These sizes double as the draw size and the texture size for the background, so the
		// image is drawn unscaled.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/diint.png");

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

		// Each check runs independently every frame, with no else between them. If more than one
		// returns true, all their images are drawn at (78, 34) in this order, and the last one
		// painted covers the earlier ones.
		if (Do10Procedure.execute(entity))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_00.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
		if (Ot10do20Procedure.execute(entity))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_02.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
		if (Ot20do30Procedure.execute(entity))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_04.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
		if (Ot30do40Procedure.execute(entity))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_06.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
		if (Ot40do50Procedure.execute(entity))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_08.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
		if (Ot50do60Procedure.execute(entity))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_09.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
		if (Ot60do70Procedure.execute(entity))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/progress_10.png"), this.f_97735_ + 78, this.f_97736_ + 34, 0, 0, 20, 20, 20, 20);
		// This 16 by 16 overlay at (80, 37) lands 2 pixels right and 3 down inside the 20 by 20
		// stage area. It is drawn after every stage image.
		if (Ot70do80Procedure.execute(entity))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/fdg.png"), this.f_97735_ + 80, this.f_97736_ + 37, 0, 0, 16, 16, 16, 16);

		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 calls m_6915_ on the client player and reports the key as handled. All
		// other keys go to super.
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
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.galvizo.diint.label_gienierator_almazov"), 42, 7, -12829636, false);
		// Both strings are fetched from the block position every frame and share baseline y 53.
		// Progress sits at x 118, right of the icon that spans 78 to 98. The requirement text sits
		// at x 39, left of it, and appears only while Ot80do90Procedure returns true for the
		// player.
		guiGraphics.m_280056_(this.f_96547_, ProgressProcedure.execute(world, x, y, z), 118, 53, -12829636, false);
		if (Ot80do90Procedure.execute(entity))
			guiGraphics.m_280056_(this.f_96547_, NeedProcedure.execute(world, x, y, z), 39, 53, -12829636, false);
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
