// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (not the game): records blits, strings, fills and items (screen coordinates after the pose) into the public list drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.fml.StandInLoader;

import org.joml.Vector4f;

public class GuiGraphics {
	public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		public String toString() {
			return "blit " + texture + " at " + x + "," + y + " " + width + "x" + height + " uv " + u + "," + v;
		}
	}

	public record Text(String text, int x, int y, int color, boolean shadow) {
		public String toString() {
			return "text \"" + text + "\" at " + x + "," + y + " color " + String.format("#%06X", color & 0xFFFFFF);
		}
	}

	public record Fill(int x1, int y1, int x2, int y2, int color) {
		public String toString() {
			return "fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " color " + String.format("#%08X", color);
		}
	}

	public record Item(ItemStack stack, int x, int y) {
		public String toString() {
			return "item " + stack + " at " + x + "," + y;
		}
	}

	public final List<Object> drawn = new ArrayList<>();
	private final PoseStack pose = new PoseStack();

	public PoseStack m_280168_() {
		return pose;
	}

	private int[] at(int x, int y) {
		Vector4f v = pose.m_85850_().m_252922_().transform(new Vector4f(x, y, 0, 1));
		return new int[] {Math.round(v.x()), Math.round(v.y())};
	}

	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
		int[] a = at(Math.min(x1, x2), Math.min(y1, y2)), b = at(Math.max(x1, x2), Math.max(y1, y2));
		drawn.add(new Fill(a[0], a[1], b[0], b[1], color));
	}

	/**
	 * Records one flat fill in colorFrom and ignores colorTo, while the real method draws a
	 * vertical gradient between the two.
	 */
	public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
		m_280509_(x1, y1, x2, y2, colorFrom);
	}

	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		int[] p = at(x, y);
		drawn.add(new Blit(texture, p[0], p[1], u, v, width, height, textureWidth, textureHeight));
	}

	public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
		if (text == null)
			return 0;
		int[] p = at(x, y);
		drawn.add(new Text(text, p[0], p[1], color, shadow));
		return x + font.m_92895_(text) + (shadow ? 1 : 0);
	}

	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		return m_280056_(font, text.getString(), x, y, color, shadow);
	}

	public void m_280653_(Font font, Component text, int centerX, int y, int color) {
		String s = text.getString();
		m_280056_(font, s, centerX - font.m_92895_(s) / 2, y, color, true);
	}

	public void m_280480_(ItemStack stack, int x, int y) {
		if (stack.m_41619_())
			return;
		int[] p = at(x, y);
		drawn.add(new Item(stack.m_41777_(), p[0], p[1]));
	}

	/**
	 * Records only the count text and registered decorators; the real method also draws the
	 * durability bar and cooldown overlay.
	 */
	public void m_280370_(Font font, ItemStack stack, int x, int y) {
		if (stack.m_41619_())
			return;
		if (stack.m_41613_() != 1) {
			String count = String.valueOf(stack.m_41613_());
			m_280056_(font, count, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, 0xFFFFFF, true);
		}
		for (IItemDecorator d : StandInLoader.ITEM_DECORATORS.getOrDefault(stack.m_41720_(), List.of()))
			d.render(this, font, stack, x, y);
	}

	/**
	 * Records only the hover name as one text at x+12, y-12; the real tooltip also draws its
	 * background and every other tooltip line.
	 */
	public void m_280153_(Font font, ItemStack stack, int x, int y) {
		m_280056_(font, stack.m_41786_().getString(), x + 12, y - 12, 0xFFFFFF, true);
	}

	public String dump() {
		StringBuilder sb = new StringBuilder();
		for (Object o : drawn)
			sb.append(o).append('\n');
		return sb.toString();
	}
}
