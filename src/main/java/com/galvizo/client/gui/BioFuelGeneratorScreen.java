/*
 * Draws the client panel for the bio-fuel generator: a fixed texture, then live gauges read
 * directly from the generator block entity at the menu's coordinates. Each time m_7286_ runs, it
 * looks up that block entity and scales tank fluid, stored energy and burn or upgrade progress
 * into bar lengths with integer arithmetic. It outlines each bar with four one-pixel rectangles
 * and prints short counts through formatShort. Position, level and player come from the
 * BioFuelGeneratorMenu given to the constructor, and guistate refers to the static map held by
 * that menu class.
 */
package com.galvizo.client.gui;

import com.galvizo.block.entity.BioFuelGeneratorBlockEntity;
import com.galvizo.world.inventory.BioFuelGeneratorMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BioFuelGeneratorScreen extends AbstractContainerScreen<BioFuelGeneratorMenu> {
	private final static HashMap<String, Object> guistate = BioFuelGeneratorMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private static final ResourceLocation TEXTURE = new ResourceLocation("galvizo:textures/screens/bio_fuel_generator_int.png");
	
	public BioFuelGeneratorScreen(BioFuelGeneratorMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// These two values are passed twice to the texture draw in m_7286_, and f_97726_ is also
		// the span the title is centered in, so changing them moves both.
		this.f_97726_ = 176;
		// f_97731_ below is derived from this height: 166 - 94 = 72, so a new height shifts that
		// label as well.
		this.f_97727_ = 166;
		// inventory label position
		this.f_97731_ = this.f_97727_ - 94;
	}

	// helper: format numbers into short forms like 1b, 1k, 2.5k
	private static String formatShort(int v) {
		// Values of 1,000,000 and up are divided by a million and get the suffix b; values from
		// 1,000 to 999,999 are divided by a thousand and get k. A whole quotient prints without
		// decimals; otherwise String.format rounds to one decimal, e.g. 5000 gives 5k, 1500 gives
		// 1.5k and 1999 gives 2.0k.
		if (v >= 1_000_000) {
			double m = v / 1_000_000.0;
			if (m == Math.floor(m)) return (int) m + "b";
			// String.format without a Locale uses the JVM default locale, so the decimal mark
			// follows that locale.
			return String.format("%.1fb", m);
		} else if (v >= 1_000) {
			double k = v / 1_000.0;
			if (k == Math.floor(k)) return (int) k + "k";
			return String.format("%.1fk", k);
		}
		// Anything below 1,000, including zero and negative values, prints as plain digits.
		return String.valueOf(v);
	}

	@Override 
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// m_280273_ runs before the superclass pass and m_280072_ after it, so what each draws
		// sits below or above the superclass output respectively.
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	} 

	@Override 
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// The color reset and blending set here stay in effect for every gauge and text drawn
		// below, until the end of the method.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);

		// Получаем BlockEntity для отображения состояния генератора
		BlockEntity be = this.f_96541_.f_91073_.m_7702_(new BlockPos(this.x, this.y, this.z));
		// If the stored coordinates hold no block entity, or one of another type, only the texture
		// is drawn; nothing is cached, so the lookup repeats on each call.
		if (be instanceof BioFuelGeneratorBlockEntity gen) {
			// ---------- tank position and size (adjustable) ----------
			// Change these constants to reposition/resize the fluid gauge
			final int TANK_X_OFFSET = 11;   // left offset relative to this.f_97735_
			final int TANK_Y_OFFSET = 20;   // top offset relative to this.f_97736_
			final int TANK_W = 12;
			final int TANK_H = 52;

			// ---------- TANK ----------
			int tx = this.f_97735_ + TANK_X_OFFSET;
			int ty = this.f_97736_ + TANK_Y_OFFSET;
			int tw = TANK_W;
			int th = TANK_H;

			int stored = gen.getFluidTank().getFluidAmount();
			int max = gen.getTankCapacity();
			// Scales the amount to the 52-pixel height with a long product so large values can't
			// overflow int; e.g. 2500 of 5000 mB gives 2500*52/5000 = 26 pixels. A capacity of
			// zero gives an empty gauge instead of a division by zero.
			int filled = max > 0 ? (int) ((long) stored * th / max) : 0;
			// фон бака
			guiGraphics.m_280509_(tx, ty, tx + tw, ty + th, 0xFF222222); // тёмно-серый фон
			// заполненность
			if (filled > 0) {
				// The fill starts th - filled below the top edge, so it grows upward from the
				// bottom; with 26 of 52 pixels filled it covers the lower half.
				guiGraphics.m_280509_(tx, ty + (th - filled), tx + tw, ty + th, 0xFF22FF22); // зелёная полоса снизу вверх
			}
			// рамка
			guiGraphics.m_280509_(tx - 1, ty - 1, tx + tw + 1, ty, 0xFF000000); // верх
			// Together with the strip above, these sit one pixel outside the gauge; the top and
			// bottom strips are two pixels wider than the gauge so they also cover the corners.
			guiGraphics.m_280509_(tx - 1, ty + th, tx + tw + 1, ty + th + 1, 0xFF000000); // низ
			guiGraphics.m_280509_(tx - 1, ty, tx, ty + th, 0xFF000000); // лево
			guiGraphics.m_280509_(tx + tw, ty, tx + tw + 1, ty + th, 0xFF000000); // право

			// Текст под баком: "stored/maxmB" (без пробелов), например 1.5k/5k
			String tankText = formatShort(stored) + "/" + formatShort(max) + "mB";
			// draw under tank at (11,74)
			guiGraphics.m_280056_(this.f_96547_, tankText, this.f_97735_ + 11, this.f_97736_ + 74, 0x404040, false); // тёмно-серый текст

			// ---------- ENERGY ----------
			int ex = this.f_97735_ + 151;
			int ey = this.f_97736_ + 20;
			int ew = 12;
			int eh = 52;
			int estored = gen.getEnergyStorage().getEnergyStored();
			int emax = gen.getEnergyStorage().getMaxEnergyStored();
			// Uses the same scaling as the tank over 52 pixels; e.g. 10000 of 40000 FE gives 13
			// pixels, and a zero maximum leaves the bar empty.
			int efilled = emax > 0 ? (int) ((long) estored * eh / emax) : 0;
			guiGraphics.m_280509_(ex, ey, ex + ew, ey + eh, 0xFF222222);
			if (efilled > 0) {
				guiGraphics.m_280509_(ex, ey + (eh - efilled), ex + ew, ey + eh, 0xFFFF2222);
			}
			guiGraphics.m_280509_(ex - 1, ey - 1, ex + ew + 1, ey, 0xFF000000);
			guiGraphics.m_280509_(ex - 1, ey + eh, ex + ew + 1, ey + eh + 1, 0xFF000000);
			guiGraphics.m_280509_(ex - 1, ey, ex, ey + eh, 0xFF000000);
			guiGraphics.m_280509_(ex + ew, ey, ex + ew + 1, ey + eh, 0xFF000000);

			// Текст под энергетическим баком: "energy/maxFE"
			String energyText = formatShort(estored) + "/" + formatShort(emax) + "FE";
			// draw under energy bar at (105,74) to the right of the tank
			guiGraphics.m_280056_(this.f_96547_, energyText, this.f_97735_ + 105, this.f_97736_ + 74, 0x404040, false);

			// ---------- FUEL PROGRESS ----------
			boolean burning = gen.isBurning();
			boolean upgrading = gen.isUpgrading();
			int maxWidth = 24;
			int fuelWidth = 0;
			// An upgrade takes precedence over burning; when neither is active, the bar stays
			// empty.
			if (upgrading) {
				int upProg = gen.getUpgradeProgress();
				// During an upgrade the bar fills against a fixed 1200, e.g. progress 600 gives
				// 600*24/1200 = 12 pixels; 1200 is also where the text below reads 60/60s, since
				// that text divides by 20.
				fuelWidth = (int) ((long) upProg * maxWidth / 1200L);
			} else if (burning) {
				int load = gen.getLoad();
				int cycle = gen.getCycleTicks();
				// While burning, the bar tracks load against getCycleTicks; e.g. a load of 50 in a
				// 100-tick cycle gives 12 pixels.
				fuelWidth = (int) ((long) load * maxWidth / cycle);
			}
			// Clamping keeps the fill inside the 24-pixel track even if progress passes its limit
			// or goes below zero.
			if (fuelWidth > maxWidth) fuelWidth = maxWidth;
			if (fuelWidth < 0) fuelWidth = 0;

			int fx = this.f_97735_ + 111;
			int fy = this.f_97736_ + 41;
			int fw = maxWidth;
			int fh = 4;
			// фон полоски
			guiGraphics.m_280509_(fx, fy, fx + fw, fy + fh, 0xFF555555);
			if (fuelWidth > 0) {
				guiGraphics.m_280509_(fx, fy, fx + fuelWidth, fy + fh, 0xFFFFFFFF);
			}
			// рамка
			guiGraphics.m_280509_(fx - 1, fy - 1, fx + fw + 1, fy, 0xFF000000);
			guiGraphics.m_280509_(fx - 1, fy + fh, fx + fw + 1, fy + fh + 1, 0xFF000000);
			guiGraphics.m_280509_(fx - 1, fy, fx, fy + fh, 0xFF000000);
			guiGraphics.m_280509_(fx + fw, fy, fx + fw + 1, fy + fh, 0xFF000000);

			// Если идёт прокачка, показать текст прогресса и время в секундах
			if (upgrading) {
				int upProg = gen.getUpgradeProgress();
				// Integer division truncates, so a progress of 399 shows 19 and 1200 shows 60.
				int seconds = upProg / 20;
				String upText = "upgrade " + seconds + "/60s";
				guiGraphics.m_280056_(this.f_96547_, upText, this.f_97735_ + 50, this.f_97736_ + 53, 0x800000, false); // тёмно-красный/коричневый текст
			}
		}

		// Ends the blending enabled at the top; the path with no generator found also reaches this
		// line.
		RenderSystem.disableBlend();
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// draw title centered at top
		Component title = Component.m_237115_("block.galvizo.bio_fuel_generator");
		// The title comes from a fixed translation key, not from the text passed to the
		// constructor.
		int titleWidth = this.f_96547_.m_92852_(title);
		// Centering example: a 100-pixel title in the 176-wide panel starts at (176 - 100) / 2 =
		// 38.
		int titleX = (this.f_97726_ - titleWidth) / 2;
		guiGraphics.m_280614_(this.f_96547_, title, titleX, 7, -12829636, false);
	} 

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 is consumed here: m_6915_ is called on the client's f_91074_, and true is
		// returned so the superclass handler never sees it; other keys fall through.
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, b, c);
	}

	@Override
	public void m_7856_() {
		// Only delegates; the shown code adds no widgets here.
		super.m_7856_();
	}
}
