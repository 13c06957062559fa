/*
 * Client screen for a block at the coordinates copied from its CisternIntMenu. It paints a 119 by
 * 166 background and places an indicator icon next to each of two buttons when Fakt0Procedure or
 * Fakt1Procedure returns true for that block. It also writes a translated title and the string
 * from CisGUIProcedure. Each button sends a CisternIntButtonMessage to the server, with id 0 or 1
 * and the block position, and runs the same handler locally. Both buttons are published in the
 * menu's static guistate map.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.network.CisternIntButtonMessage;
import com.galvizo.procedures.CisGUIProcedure;
import com.galvizo.procedures.Fakt0Procedure;
import com.galvizo.procedures.Fakt1Procedure;
import com.galvizo.world.inventory.CisternIntMenu;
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

public class CisternIntScreen extends AbstractContainerScreen<CisternIntMenu> {
	/**
	 * One map is shared with CisternIntMenu and with every screen of this type. Because put
	 * replaces an earlier entry, the last screen initialised owns each button key.
	 */
	private final static HashMap<String, Object> guistate = CisternIntMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	Button button_take;
	Button button_give;

	public CisternIntScreen(CisternIntMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Both values are passed as the draw size and the texture size in m_7286_, so the
		// background image is drawn unscaled at exactly 119 by 166.
		this.f_97726_ = 119;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/cistern_int.png");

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

		// Both checks run every frame against the stored position. The icons sit at x 81, three
		// pixels right of the 46-wide buttons that start at x 32. Vertically they sit at y 46 and
		// 73, three pixels below the button tops at 43 and 70.
		if (Fakt0Procedure.execute(world, x, y, z))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 81, this.f_97736_ + 46, 0, 0, 16, 16, 16, 16);
		if (Fakt1Procedure.execute(world, x, y, z))
			guiGraphics.m_280163_(new ResourceLocation("galvizo:textures/screens/on.png"), this.f_97735_ + 81, this.f_97736_ + 73, 0, 0, 16, 16, 16, 16);

		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 is consumed: m_6915_ is called on the client player and true is returned,
		// so the base handler never sees it. Other keys go to super.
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
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.galvizo.cistern_int.label_biofuel_cistern"), 23, 7, -12829636, false);
		// These coordinates carry no f_97735_/f_97736_ offset, unlike the draws in m_7286_. The
		// status string is recomputed on every frame.
		guiGraphics.m_280056_(this.f_96547_, CisGUIProcedure.execute(world, x, y, z), 44, 23, -12829636, false);
	}

	@Override
	public void m_7379_() {
		super.m_7379_();
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// A click sends the packet and also calls handleButtonAction at once with this screen's
		// player. The action therefore runs on the client and again wherever the message is
		// received. This button uses id 0 and the other uses id 1.
		button_take = Button.m_253074_(Component.m_237115_("gui.galvizo.cistern_int.button_take"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new CisternIntButtonMessage(0, x, y, z));
			CisternIntButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 32, this.f_97736_ + 43, 46, 20).m_253136_();
		guistate.put("button:button_take", button_take);
		this.m_142416_(button_take);
		button_give = Button.m_253074_(Component.m_237115_("gui.galvizo.cistern_int.button_give"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new CisternIntButtonMessage(1, x, y, z));
			CisternIntButtonMessage.handleButtonAction(entity, 1, x, y, z);
		}).m_252987_(this.f_97735_ + 32, this.f_97736_ + 70, 46, 20).m_253136_();
		guistate.put("button:button_give", button_give);
		this.m_142416_(button_give);
	}
}
