// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (not the game): whether advanced tooltips are shown.
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag.Default NORMAL = new TooltipFlag.Default(false, false);

	record Default(boolean advanced, boolean creative) implements TooltipFlag {
	}
}
