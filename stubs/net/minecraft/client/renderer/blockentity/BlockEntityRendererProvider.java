// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (not the game): builds a renderer from a Context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
	BlockEntityRenderer<T> m_173570_(Context context);

	class Context {
		private final ItemRenderer itemRenderer;
		private final Font font;

		public Context(ItemRenderer itemRenderer, Font font) {
			this.itemRenderer = itemRenderer;
			this.font = font;
		}

		public Context() {
			this(Minecraft.m_91087_().m_91291_(), Minecraft.m_91087_().f_91062_);
		}

		public ItemRenderer m_234447_() {
			return itemRenderer;
		}

		public Font m_173586_() {
			return font;
		}
	}
}
