/*
 * Draws the screen for a ThermalGeneratorBlockEntity at the menu position. Each frame, m_7286_
 * looks up the block entity in the client level and reads its energy storage, burning and
 * upgrading flags, FE per tick, load, cycle length and upgrade progress. From these it draws a
 * vertical energy bar with a stored/max label, a FE/s rate, a 24-pixel progress bar and, while
 * upgrading, a seconds counter. If the block at x, y, z is of another type, only the background
 * texture is drawn.
 */
package com.galvizo.client.gui;

import com.galvizo.block.entity.ThermalGeneratorBlockEntity;
import com.galvizo.world.inventory.ThermIntMenu;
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
import net.minecraftforge.energy.IEnergyStorage;

public class ThermIntScreen extends AbstractContainerScreen<ThermIntMenu> {
	private final static HashMap<String, Object> guistate = ThermIntMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;

	public ThermIntScreen(ThermIntMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		// The value follows the 166 height, so it becomes 72 here.
		this.f_97731_ = this.f_97727_ - 94;
	}

	private static final ResourceLocation texture = new ResourceLocation("galvizo:textures/screens/therm_int.png");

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
		// The lookup runs every frame, so the bar and texts reflect the client's copy of the block
		// entity.
		BlockEntity be = f_96541_.f_91073_.m_7702_(new BlockPos(x, y, z));
		if (be instanceof ThermalGeneratorBlockEntity gen) {
			IEnergyStorage energy = gen.getEnergyStorage();
			int stored = energy.getEnergyStored();
			int max = energy.getMaxEnergyStored();
			// 에너지 바 위치/크기
			int barX = this.f_97735_ + 151;
			int barY = this.f_97736_ + 20;
			int barWidth = 12;
			int barHeight = 52;

			// The fill height is 52 pixels scaled by stored over max, for example 5000 of 20000
			// gives 13. The long cast keeps stored times 52 from overflowing int above about 41
			// million FE, and a max of 0 gives an empty bar instead of dividing by zero.
			int filled = (max > 0) ? (int) ((long) stored * barHeight / max) : 0;

			// 배경(빈 공간)
			guiGraphics.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0xFF222222);
			// 채워진 부분 (아래→위 채우기)
			if (filled > 0) {
				// The top edge is lowered by the empty part, so 13 filled pixels cover barY+39 to
				// barY+52 and the bar grows upward.
				guiGraphics.m_280509_(barX, barY + (barHeight - filled), barX + barWidth, barY + barHeight, 0xFFFF2222);
			}
			// 테두리(검정)
			guiGraphics.m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY, 0xFF000000);
			guiGraphics.m_280509_(barX - 1, barY + barHeight, barX + barWidth + 1, barY + barHeight + 1, 0xFF000000);
			guiGraphics.m_280509_(barX - 1, barY, barX, barY + barHeight, 0xFF000000);
			guiGraphics.m_280509_(barX + barWidth, barY, barX + barWidth + 1, barY + barHeight, 0xFF000000);

			// 숫자 표기
			String storedText = stored + "FE/" + max + "FE";
			guiGraphics.m_280056_(this.f_96547_, storedText, this.f_97735_ + 50, this.f_97736_ + 60, 0x404040, false);

			boolean burning = gen.isBurning();
			boolean upgrading = gen.isUpgrading();
			double fePerTick = gen.getFePerTick();
			// At 20 ticks per second, 2.5 FE per tick shows as 50 FE/s. The rate reads 0 unless
			// the generator is burning and not upgrading.
			int fePerSecond = (burning && !upgrading) ? (int) Math.round(fePerTick * 20) : 0;
			String feText = fePerSecond + "FE/s";
			guiGraphics.m_280056_(this.f_96547_, feText, this.f_97735_ + 30, this.f_97736_ + 40, 0x404040, false);
			// 진행바: 업그레이드 진행 또는 연소 부하
			int progressWidth;
			if (upgrading) {
				int upProg = gen.getUpgradeProgress(); // 0~1200 (60초)
				// The width is scaled to 24 pixels, so if UPGRADE_TICKS is 1200, a progress of 600
				// draws 12 pixels.
				progressWidth = (int) ((long) upProg * 24 / ThermalGeneratorBlockEntity.UPGRADE_TICKS);
			} else if (burning) {
				int load = gen.getLoad();
				int cycle = gen.getCycleTicks();
				// The width is load over cycle scaled to 24 pixels, for example 30 of 60 gives 12.
				// The integer division needs a nonzero cycle.
				progressWidth = (int) ((long) load * 24 / cycle);
			} else {
				progressWidth = 0;
			}
			// The clamp keeps the width between 0 and 24, so values outside the expected range
			// cannot draw past the track.
			if (progressWidth > 24)
				progressWidth = 24;
			if (progressWidth < 0)
				progressWidth = 0;

			int barPx = this.f_97735_ + 111;
			int barPy = this.f_97736_ + 41;
			int barPw = 24;
			int barPh = 4;
			guiGraphics.m_280509_(barPx, barPy, barPx + barPw, barPy + barPh, 0xFF555555);
			if (progressWidth > 0)
				guiGraphics.m_280509_(barPx, barPy, barPx + progressWidth, barPy + barPh, 0xFFFFFFFF);
			guiGraphics.m_280509_(barPx - 1, barPy - 1, barPx + barPw + 1, barPy, 0xFF000000);
			guiGraphics.m_280509_(barPx - 1, barPy + barPh, barPx + barPw + 1, barPy + barPh + 1, 0xFF000000);
			guiGraphics.m_280509_(barPx - 1, barPy, barPx, barPy + barPh, 0xFF000000);
			guiGraphics.m_280509_(barPx + barPw, barPy, barPx + barPw + 1, barPy + barPh, 0xFF000000);

			// 업그레이드 진행 초(0~60) 표기
			if (upgrading) {
				int upProg = gen.getUpgradeProgress();
				// Integer division truncates, so 1199 ticks shows 59 seconds; the "/60s" part is
				// fixed text.
				int seconds = upProg / 20;
				String upText = "upgrade " + seconds + "/60s";
				guiGraphics.m_280056_(this.f_96547_, upText, this.f_97735_ + 50, this.f_97736_ + 70, 0x800000, false);
			}
		}
		// This undoes the blend enabled at the start, whether or not the block entity was found.
		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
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
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.galvizo.therm_int.label_thermal_generator"), 42, 7, -12829636, false);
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
