// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent (not the game): collects the entries of one creative tab, in order.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
	private final ResourceKey<CreativeModeTab> tabKey;
	private final List<ItemStack> entries = new ArrayList<>();

	/**
	 * The tab argument is dropped here; Forge keeps it for getTab, which this stub lacks.
	 */
	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
		this.tabKey = tabKey;
	}

	public ResourceKey<CreativeModeTab> getTabKey() {
		return tabKey;
	}

	public List<ItemStack> getEntries() {
		return entries;
	}

	public void m_246342_(ItemStack stack) {
		if (stack.m_41619_())
			throw new IllegalArgumentException("The stack count must be 1 or more");
		entries.add(stack);
	}

	public void m_246326_(ItemLike item) {
		m_246342_(new ItemStack(item));
	}
}
