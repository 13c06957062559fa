/*
 * Client-side container screen for an incubator block. It paints a fixed background and, when the
 * block entity at the menu's coordinates is an IncubatorBlockEntity, adds an energy bar with a
 * stored/max caption read from that entity's energy storage. The label pass draws a title and a
 * text line from IncFrogProcedure. Two buttons send IncIntButtonMessage with id 0 or 1 and the
 * block coordinates to the server, and also run the same action on the client at once. The buttons
 * are published into the guistate map that IncIntMenu also holds.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.block.entity.IncubatorBlockEntity;
import com.galvizo.network.IncIntButtonMessage;
import com.galvizo.procedures.IncFrogProcedure;
import com.galvizo.world.inventory.IncIntMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class IncIntScreen extends AbstractContainerScreen<IncIntMenu> {
	/**
	 * This is the same static map object as IncIntMenu.guistate, so every instance of this screen
	 * and the menu class see one map; m_7856_ overwrites the button entries each time it runs.
	 */
	private final static HashMap<String, Object> guistate = IncIntMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	Button button_on;
	Button button_off;

	public IncIntScreen(IncIntMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// Level, coordinates and player are copied from the menu once, and every later
		// block-entity lookup, procedure call and button message uses these fixed values.
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// 176 and 166 are reused below as the size arguments of the background texture draw.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/inc_int.png");

	/**
	 * Shortens a count for the bar caption: at least 1,000,000 is divided by a million with suffix
	 * "b", at least 1,000 by a thousand with "k", and anything lower, including zero and
	 * negatives, is printed unchanged. Whole quotients drop the decimals, so 2,000,000 gives "2b"
	 * and 5,000 gives "5k"; others get one decimal from String.format, so 12,345 gives "12.3k",
	 * with the separator taken from the default locale.
	 */
	private static String formatShort(int value) {
		if (value >= 1_000_000) {
			double m = value / 1_000_000.0;
			if (m == Math.floor(m)) return (int) m + "b";
			return String.format("%.1fb", m);
		}
		if (value >= 1_000) {
			double k = value / 1_000.0;
			if (k == Math.floor(k)) return (int) k + "k";
			return String.format("%.1fk", k);
		}
		return String.valueOf(value);
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The three steps keep this order: m_280273_ first, then the superclass pass, then
		// m_280072_.
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// The shader colour is reset to opaque white and blending is switched on before the
		// textured draws, so a tint left by earlier drawing does not carry over; blending is
		// switched off again at the end.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);

		// The block entity is looked up on every call, so the bar follows the current energy; if
		// the block is gone or of another type, only the background is drawn.
		BlockEntity be = this.f_96541_.f_91073_.m_7702_(new BlockPos(this.x, this.y, this.z));
		if (be instanceof IncubatorBlockEntity incubator) {
			int barX = this.f_97735_ + 7;
			int barY = this.f_97736_ + 72;
			int barW = 49;
			int barH = 9;
			int stored = incubator.getEnergyStorage().getEnergyStored();
			int max = incubator.getEnergyStorage().getMaxEnergyStored();
			// The long product keeps stored * 49 from overflowing int, and a zero max gives an
			// empty bar instead of a division by zero. Example: 5,000 of 10,000 FE gives 5,000 *
			// 49 / 10,000 = 24 px of red.
			int filled = max > 0 ? (int) ((long) stored * barW / max) : 0;

			// Background
			guiGraphics.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF222222);
			// Filled portion
			if (filled > 0) {
				guiGraphics.m_280509_(barX, barY, barX + filled, barY + barH, 0xFFFF2222);
			}
			// Border
			guiGraphics.m_280509_(barX - 1, barY - 1, barX + barW + 1, barY, 0xFF000000);
			guiGraphics.m_280509_(barX - 1, barY + barH, barX + barW + 1, barY + barH + 1, 0xFF000000);
			guiGraphics.m_280509_(barX - 1, barY, barX, barY + barH, 0xFF000000);
			guiGraphics.m_280509_(barX + barW, barY, barX + barW + 1, barY + barH, 0xFF000000);

			// Text centered inside the bar
			String text = formatShort(stored) + "/" + formatShort(max) + "FE";
			int textW = this.f_96547_.m_92895_(text);
			int textX = barX + (barW - textW) / 2;
			// (9 - 8) / 2 truncates to 0, so the caption's top sits on barY; horizontally, a 29 px
			// caption starts (49 - 29) / 2 = 10 px in.
			int textY = barY + (barH - 8) / 2;
			guiGraphics.m_280056_(this.f_96547_, text, textX, textY, 0xFFFFFF, true);
		}
		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 calls m_6915_ on f_96541_.f_91074_ and reports the key as handled, so the
		// superclass never sees it; every other key goes to the superclass.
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
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.galvizo.inc_int.label_incubator"), 6, 7, -12829636, false);
		// The second string is recomputed from IncFrogProcedure with the screen's level and
		// coordinates on every label pass.
		guiGraphics.m_280056_(this.f_96547_, IncFrogProcedure.execute(world, x, y, z), 24, 61, -12829636, false);
	}

	@Override
	public void m_7379_() {
		super.m_7379_();
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// Each click sends the message to the server and also calls handleButtonAction with the
		// client's player, so the action runs on both sides with the same id and coordinates; this
		// button uses id 0, button_off uses 1.
		this.button_on = Button.m_253074_(Component.m_237115_("gui.galvizo.inc_int.button_on"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new IncIntButtonMessage(0, x, y, z));
			IncIntButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 141, this.f_97736_ + 34, 27, 20).m_253136_();
		guistate.put("button:button_on", this.button_on);
		this.m_142416_(this.button_on);
		// Placed 27 px below button_on (34 to 61) at the same 27x20 size; it sends id 1 the same
		// way.
		this.button_off = Button.m_253074_(Component.m_237115_("gui.galvizo.inc_int.button_off"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new IncIntButtonMessage(1, x, y, z));
			IncIntButtonMessage.handleButtonAction(entity, 1, x, y, z);
		}).m_252987_(this.f_97735_ + 141, this.f_97736_ + 61, 27, 20).m_253136_();
		guistate.put("button:button_off", this.button_off);
		this.m_142416_(this.button_off);
	}
}
