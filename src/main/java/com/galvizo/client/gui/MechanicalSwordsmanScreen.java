/*
 * Client-side screen for the mechanical swordsman block. It reads the block entity at the menu's
 * coordinates and draws two vertical gauges, stored XP on the left and energy on the right, with a
 * cooldown readout between them. Each gauge fills from the bottom in proportion to stored over
 * capacity and has a short stored/max caption beneath it. The ON and OFF buttons only send
 * MechanicalSwordsmanButtonMessage with the coordinates and id 0 or 1 to the server; nothing runs
 * on the client, and the buttons are not put into guistate. If the block entity is gone or of
 * another type, only the background is drawn.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.block.entity.MechanicalSwordsmanBlockEntity;
import com.galvizo.network.MechanicalSwordsmanButtonMessage;
import com.galvizo.world.inventory.MechanicalSwordsmanMenu;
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

public class MechanicalSwordsmanScreen extends AbstractContainerScreen<MechanicalSwordsmanMenu> {
	private final static HashMap<String, Object> guistate = MechanicalSwordsmanMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;

	private Button buttonOn;
	private Button buttonOff;

	private static final ResourceLocation TEXTURE = new ResourceLocation("galvizo:textures/screens/damage_diller_int.png");

	public MechanicalSwordsmanScreen(MechanicalSwordsmanMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		// Derived from the panel height, giving 166 - 94 = 72, so it moves if the height changes.
		this.f_97731_ = this.f_97727_ - 94;
	}

	/**
	 * Only a "k" step exists: 2,500 gives "2.5k" and 10,000 gives "10k", larger values stay in
	 * thousands, so 1,500,000 gives "1500k", and anything below 1,000 is printed unchanged.
	 */
	private static String formatShort(int value) {
		if (value >= 1_000) {
			double k = value / 1_000.0;
			if (k == Math.floor(k)) return (int) k + "k";
			return String.format("%.1fk", k);
		}
		return String.valueOf(value);
	}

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
		guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);

		// Looked up on every draw, so both gauges and the timer follow the block entity's current
		// values.
		BlockEntity be = this.f_96541_.f_91073_.m_7702_(new BlockPos(this.x, this.y, this.z));
		if (be instanceof MechanicalSwordsmanBlockEntity swordsman) {

			// --- XP bar (left) ---
			int xpX = this.f_97735_ + 11;
			int xpY = this.f_97736_ + 20;
			int xpW = 12;
			int xpH = 52;
			int xpStored = swordsman.getStoredXp();
			// The cap is MechanicalSwordsmanBlockEntity.XP_CAPACITY. Example: 2500 XP fills
			// 2500 * 52 / 10000 = 13 px.
			int xpMax = MechanicalSwordsmanBlockEntity.XP_CAPACITY;
			// The long product avoids int overflow, and a zero capacity gives an empty gauge
			// instead of a division by zero.
			int xpFilled = xpMax > 0 ? (int) ((long) xpStored * xpH / xpMax) : 0;
			guiGraphics.m_280509_(xpX, xpY, xpX + xpW, xpY + xpH, 0xFF222222);
			if (xpFilled > 0) {
				// The fill grows upward from the bottom, starting at xpY + (52 - filled), so the
				// 13 px from the example above spans xpY + 39 to xpY + 52.
				guiGraphics.m_280509_(xpX, xpY + (xpH - xpFilled), xpX + xpW, xpY + xpH, 0xFF22FF22);
			}
			// One-pixel strips outline the 12x52 gauge from outside, so the fill is never covered.
			guiGraphics.m_280509_(xpX - 1, xpY - 1, xpX + xpW + 1, xpY, 0xFF000000);
			guiGraphics.m_280509_(xpX - 1, xpY + xpH, xpX + xpW + 1, xpY + xpH + 1, 0xFF000000);
			guiGraphics.m_280509_(xpX - 1, xpY, xpX, xpY + xpH, 0xFF000000);
			guiGraphics.m_280509_(xpX + xpW, xpY, xpX + xpW + 1, xpY + xpH, 0xFF000000);
			String xpText = formatShort(xpStored) + "/" + formatShort(xpMax) + "XP";
			// The gauge bottom is at y + 72 and its border ends at y + 73, so this caption starts
			// 1 px below the border, left-aligned with the gauge.
			guiGraphics.m_280056_(this.f_96547_, xpText, this.f_97735_ + 11, this.f_97736_ + 74, 0x404040, false);

			// --- FE bar (right) ---
			int feX = this.f_97735_ + 151;
			int feY = this.f_97736_ + 20;
			int feW = 12;
			int feH = 52;
			int feStored = swordsman.getEnergyStorage().getEnergyStored();
			int feMax = swordsman.getEnergyStorage().getMaxEnergyStored();
			// Same formula as the XP gauge, with the maximum taken from the energy storage: 30,000
			// of 60,000 FE gives 30,000 * 52 / 60,000 = 26 px, drawn from feY + 26 down.
			int feFilled = feMax > 0 ? (int) ((long) feStored * feH / feMax) : 0;
			guiGraphics.m_280509_(feX, feY, feX + feW, feY + feH, 0xFF222222);
			if (feFilled > 0) {
				guiGraphics.m_280509_(feX, feY + (feH - feFilled), feX + feW, feY + feH, 0xFFFF2222);
			}
			guiGraphics.m_280509_(feX - 1, feY - 1, feX + feW + 1, feY, 0xFF000000);
			guiGraphics.m_280509_(feX - 1, feY + feH, feX + feW + 1, feY + feH + 1, 0xFF000000);
			guiGraphics.m_280509_(feX - 1, feY, feX, feY + feH, 0xFF000000);
			guiGraphics.m_280509_(feX + feW, feY, feX + feW + 1, feY + feH, 0xFF000000); 
			String feText = formatShort(feStored) + "/" + formatShort(feMax) + "FE";
			// The caption starts at x 128, left of the gauge at 151, not directly under it.
			guiGraphics.m_280056_(this.f_96547_, feText, this.f_97735_ + 128, this.f_97736_ + 74, 0x404040, false);

			// --- Cooldown timer (center) ---
			int cooldown = swordsman.getCooldown();
			String timerText;
			// A zero or negative cooldown shows the fixed ready word; otherwise ticks are divided
			// by 20 and shown with one decimal and the "с" suffix, so 30 gives "1.5с".
			if (cooldown <= 0) {
				timerText = "Готов";
			} else {
				double seconds = cooldown / 20.0;
				timerText = String.format("%.1fс", seconds);
			}
			int timerWidth = this.f_96547_.m_92895_(timerText);
			int timerX = this.f_97735_ + 79 + 8 - timerWidth / 2; // ring center = f_97735+79, center of 16x16 = +8
			guiGraphics.m_280056_(this.f_96547_, timerText, timerX, this.f_97736_ + 55, 0x404040, false);
		}
		RenderSystem.disableBlend();
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		Component title = Component.m_237115_("block.galvizo.mechanical_swordsman");
		// Example: a 100 px wide title starts at (176 - 100) / 2 = 38.
		int titleWidth = this.f_96547_.m_92852_(title);
		int titleX = (this.f_97726_ - titleWidth) / 2; // center within the panel, not the full screen
		guiGraphics.m_280614_(this.f_96547_, title, titleX, 7, -12829636, false);
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// The click only sends the message, with the coordinates before the id in this
		// constructor; ON sends 0 and OFF sends 1.
		this.buttonOn = Button.m_253074_(Component.m_237113_("ON"), b -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new MechanicalSwordsmanButtonMessage(x, y, z, 0));
		}).m_252987_(this.f_97735_ + 27, this.f_97736_ + 35, 30, 16).m_253136_();
		this.m_142416_(this.buttonOn);

		// OFF sits in the same row as ON, 91 px to its right (27 to 118), at the same 30x16 size.
		this.buttonOff = Button.m_253074_(Component.m_237113_("OFF"), b -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new MechanicalSwordsmanButtonMessage(x, y, z, 1));
		}).m_252987_(this.f_97735_ + 118, this.f_97736_ + 35, 30, 16).m_253136_();
		this.m_142416_(this.buttonOff);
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
}
