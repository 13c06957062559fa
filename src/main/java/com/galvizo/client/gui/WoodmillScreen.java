/*
 * Draws the screen for a WoodmillBlockEntity at the menu position: a background, a horizontal
 * energy bar that fills left to right, and a centered label with shortened numbers. The ON and OFF
 * buttons send WoodmillButtonMessage ids 0 and 1 to the server and also apply them locally. Both
 * buttons are stored in the guistate map shared with WoodmillMenu. The bar and label are drawn
 * only when the block at x, y, z is a WoodmillBlockEntity.
 */
package com.galvizo.client.gui;

import com.galvizo.GenetatorsOresMod;
import com.galvizo.block.entity.WoodmillBlockEntity;
import com.galvizo.network.WoodmillButtonMessage;
import com.galvizo.world.inventory.WoodmillMenu;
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

public class WoodmillScreen extends AbstractContainerScreen<WoodmillMenu> {
	private final static HashMap<String, Object> guistate = WoodmillMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private Button buttonOn;
	private Button buttonOff;

	public WoodmillScreen(WoodmillMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		// The value follows the 166 height, so it becomes 72.
		this.f_97731_ = this.f_97727_ - 94;
	}

	private static final ResourceLocation TEXTURE = new ResourceLocation("galvizo:textures/screens/woodmill.png");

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
		// Horizontal energy bar, drawn like the one in GreenhouseScreen
		BlockEntity be = this.f_96541_.f_91073_.m_7702_(new BlockPos(x, y, z));
		if (be instanceof WoodmillBlockEntity woodmill) {

			// bar geometry (texture-based coordinates)
			int barX = this.f_97735_ + 7;
			// The bar is 49 by 9 pixels with its corner at (7, 72) from the screen origin.
			int barY = this.f_97736_ + 72;
			int barW = 49;
			int barH = 9;
			int stored = woodmill.getEnergyStored();
			// The capacity is WoodmillBlockEntity.ENERGY_CAPACITY for both the fill and the label,
			// not read from this block entity's energy storage.
			int max = WoodmillBlockEntity.ENERGY_CAPACITY;
			// The width is scaled by stored over capacity, so 12000 of 40000 fills 14 of 49
			// pixels. The long cast prevents int overflow in stored times 49, and a capacity of 0
			// gives 0.
			int filled = (max > 0) ? (int) ((long) stored * barW / max) : 0;

			// background
			guiGraphics.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF222222);
			// fill
			if (filled > 0) {
				// Only the width varies, so the red part grows rightward from barX.
				guiGraphics.m_280509_(barX, barY, barX + filled, barY + barH, 0xFFFF2222);
			}
			// border
			guiGraphics.m_280509_(barX - 1, barY - 1, barX + barW + 1, barY, 0xFF000000);
			guiGraphics.m_280509_(barX - 1, barY + barH, barX + barW + 1, barY + barH + 1, 0xFF000000);
			guiGraphics.m_280509_(barX - 1, barY, barX, barY + barH, 0xFF000000);
			guiGraphics.m_280509_(barX + barW, barY, barX + barW + 1, barY + barH, 0xFF000000);

			// centered and vertically middle text, shortened format
			String text = formatShort(stored) + "/" + formatShort(max) + "FE";
			int textW = this.f_96547_.m_92895_(text);
			// The label is centered by halving the leftover width, so a 30-pixel label starts 9
			// pixels in. The vertical offset (9 - 8) / 2 is 0 by integer division, which puts the
			// 8-pixel text at barY.
			int textX = barX + (barW - textW) / 2;
			int textY = barY + (barH - 8) / 2;
			guiGraphics.m_280056_(this.f_96547_, text, textX, textY, 0xFFFFFF, true); // white text with shadow
		}
		RenderSystem.disableBlend();
	}

	// Shorten numbers: 1000 -> 1k, 1500 -> 1.5k, 1000000 -> 1b
	private static String formatShort(int value) {
		// Values of a million or more are divided by a million and get a "b" suffix, so 1_500_000
		// gives "1.5b". Whole results skip the decimal, and String.format uses the default
		// locale's decimal separator.
		if (value >= 1_000_000) {
			double m = value / 1_000_000.0;
			if (m == Math.floor(m))
				return ((int) m) + "b";
			return String.format("%.1fb", m);
		}
		// From 1000 up to the million branch, values are shown in thousands, for example 1500
		// gives "1.5k" and 2000 gives "2k". Smaller values, including negatives, are returned as
		// plain digits.
		if (value >= 1000) {
			double k = value / 1000.0;
			if (k == Math.floor(k))
				return ((int) k) + "k";
			return String.format("%.1fk", k);
		}
		return String.valueOf(value);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The title uses the block's own translation key, not a screen-specific one.
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("block.galvizo.woodmill"), 6, 7, -12829636, false);
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 calls m_6915_ on the client player and consumes the event; every other key
		// goes to the superclass.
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
	public void m_7379_() {
		super.m_7379_();
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		// ON is id 0 at (141, 34). The handler sends the message to the server and runs the same
		// action on this client.
		buttonOn = Button.m_253074_(Component.m_237113_("ON"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new WoodmillButtonMessage(0, x, y, z));
			WoodmillButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 141, this.f_97736_ + 34, 27, 20).m_253136_();
		guistate.put("button:button_on", buttonOn);
		this.m_142416_(buttonOn);

		// OFF is id 1, directly below ON at (141, 61), with the same 27 by 20 size.
		buttonOff = Button.m_253074_(Component.m_237113_("OFF"), e -> {
			GenetatorsOresMod.PACKET_HANDLER.sendToServer(new WoodmillButtonMessage(1, x, y, z));
			WoodmillButtonMessage.handleButtonAction(entity, 1, x, y, z);
		}).m_252987_(this.f_97735_ + 141, this.f_97736_ + 61, 27, 20).m_253136_();
		// This is stored under "button:button_off", the same key SupGenIntScreen uses, but in
		// WoodmillMenu's map, so the two do not collide.
		guistate.put("button:button_off", buttonOff);
		this.m_142416_(buttonOff);
	}
}
