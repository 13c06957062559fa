/*
 * Renders the greenhouse panel: a 176×166 background, an energy bar with a numeric label, the
 * title and the remaining grow time. Energy and growth state are read straight from the
 * GreenhouseBlockEntity at the menu's block position. That block entity is looked up again in both
 * the background and the label pass. If no GreenhouseBlockEntity is there, the bar and the time
 * are skipped, while the background and title are still drawn.
 */
package com.galvizo.client.gui;

import com.galvizo.block.entity.GreenhouseBlockEntity;
import com.galvizo.world.inventory.GreenhouseMenu;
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

public class GreenhouseScreen extends AbstractContainerScreen<GreenhouseMenu> {
   private final static HashMap<String, Object> guistate = GreenhouseMenu.guistate;

   private final Level world;
   private final int x;
   private final int y;
   private final int z;
   private final Player entity;

   public GreenhouseScreen(GreenhouseMenu container, Inventory inventory, Component text) {
      super(container, inventory, text);

      this.world = container.world;
      this.x = container.x;
      this.y = container.y;
      this.z = container.z;
      this.entity = container.entity;

      this.f_97726_ = 176;
      this.f_97727_ = 166;
      // f_97731_ becomes 166 - 94 = 72.
      this.f_97731_ = this.f_97727_ - 94;
   }

   private static final ResourceLocation TEXTURE =
           new ResourceLocation("galvizo:textures/screens/teplica.png");

   /**
    * Same rules as formatShort in BioFuelGeneratorScreen and IncIntScreen. 50_000 gives "50k" and
    * 12_345 gives "12.3k", and the default locale decides the decimal mark.
    */
   private static String formatShort(int value) {
      // Millions take the "b" suffix here, so 2_000_000 gives "2b" and 2_500_000 gives "2.5b".
      if (value >= 1_000_000) {
         double m = value / 1_000_000.0;
         if (m == Math.floor(m)) return (int) m + "b";
         return String.format("%.1fb", m);
      } else if (value >= 1_000) {
         double k = value / 1_000.0;
         if (k == Math.floor(k)) return (int) k + "k";
         return String.format("%.1fk", k);
      } else {
         return String.valueOf(value);
      }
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

      // FRAME BACK
      guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);

      // 🔋 ENERGY BAR — 49×9, координаты: x7, y72  (чёрные рамки)
      BlockEntity be = this.f_96541_.f_91073_.m_7702_(new BlockPos(x, y, z));
      // The lookup happens on every frame. A null result or another block entity type fails this
      // instanceof, so the whole bar, border and label are skipped.
      if (be instanceof GreenhouseBlockEntity gh) {

         // прогрессбар
         int barX = this.f_97735_ + 7;
         int barY = this.f_97736_ + 72;
         int barW = 49;
         int barH = 9;

         int stored = gh.getEnergyStored();
         int max = GreenhouseBlockEntity.ENERGY_CAPACITY;
         // Long arithmetic stops stored * 49 from overflowing. For example, stored 25_000 with max
         // 50_000 gives 1_225_000 / 50_000 = 24.5, truncated to 24 px. A max of 0 gives an empty
         // bar.
         int filled = max > 0 ? (int) ((long) stored * barW / max) : 0;

         // 1) Фон бара
         guiGraphics.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF222222);

         // 2) Заливка
         if (filled > 0) {
            guiGraphics.m_280509_(barX, barY, barX + filled, barY + barH, 0xFFFF2222);
         }

         // 3) Чёрная рамка без перекрытий
         guiGraphics.m_280509_(barX - 1, barY - 1, barX + barW + 1, barY, 0xFF000000);          // верх
         guiGraphics.m_280509_(barX - 1, barY + barH, barX + barW + 1, barY + barH + 1, 0xFF000000); // низ
         guiGraphics.m_280509_(barX - 1, barY, barX, barY + barH, 0xFF000000);                     // левый
         guiGraphics.m_280509_(barX + barW, barY, barX + barW + 1, barY + barH, 0xFF000000);       // правый


// 4) Текст по центру
         String text = formatShort(stored) + "/" + formatShort(max) + "FE";

         int textW = this.f_96547_.m_92895_(text);

         // A 45 px text gets barX + (49 - 45) / 2 = barX + 2. textY works out to barY, since (9 -
         // 8) / 2 rounds down to 0.
         int textX = barX + (barW - textW) / 2;
         int textY = barY + (barH - 8) / 2; // 8 — высота шрифта

         guiGraphics.m_280056_(this.f_96547_, text, textX, textY, 0xFFFFFF, true);

      }

      RenderSystem.disableBlend();
   }

   @Override
   protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {

      guiGraphics.m_280614_(this.f_96547_,
              Component.m_237115_("block.galvizo.greenhouse"),
              6, 7, -12829636, false);

      // 🌱 Оставшееся время роста
      BlockEntity be = this.f_96541_.f_91073_.m_7702_(new BlockPos(x, y, z));
      if (be instanceof GreenhouseBlockEntity gh) {
         String progress;
         // While not growing, the label reads "0s" whatever getRemainingSeconds would return.
         // While growing, it is that number plus "s", such as "37s", drawn at (142, 47).
         if (gh.isGrowing()) {
            progress = gh.getRemainingSeconds() + "s";
         } else {
            progress = "0s";
         }
         guiGraphics.m_280056_(this.f_96547_, progress, 142, 47, -12829636, false);
      }
   }

   @Override
   public boolean m_7933_(int key, int b, int c) {

      // Key 256 is handled here and returning true ends its handling. Every other key goes to the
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
   public void m_7379_() {
      super.m_7379_();
   }

   @Override
   public void m_7856_() {
      super.m_7856_();
   }
}
