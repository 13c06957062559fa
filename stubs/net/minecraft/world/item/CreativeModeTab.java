// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (not the game): a creative tab with its title and the entries given to it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component displayName;
	private final List<ItemStack> displayItems = new ArrayList<>();

	public CreativeModeTab(Component displayName) {
		this.displayName = displayName;
	}

	public Component m_40786_() {
		return displayName;
	}

	// Host: the entries added to this tab, in order.
	public List<ItemStack> displayItems() {
		return displayItems;
	}

	public enum TabVisibility {
		PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY
	}

	public interface Output {
		void m_246267_(ItemStack stack, CreativeModeTab.TabVisibility visibility);

		default void m_246342_(ItemStack stack) {
			m_246267_(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		}

		default void m_246326_(ItemLike item) {
			m_246342_(new ItemStack(item));
		}
	}
}
