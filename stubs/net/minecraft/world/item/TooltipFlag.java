// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (not the game): whether advanced tooltips are shown.
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag.Default NORMAL = new TooltipFlag.Default(false, false);
	TooltipFlag.Default ADVANCED = new TooltipFlag.Default(true, false);

	boolean m_7050_();

	boolean m_257552_();

	record Default(boolean advanced, boolean creative) implements TooltipFlag {
		public boolean m_7050_() {
			return advanced;
		}

		public boolean m_257552_() {
			return creative;
		}
	}
}
