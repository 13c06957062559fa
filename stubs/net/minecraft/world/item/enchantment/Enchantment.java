// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (not the game): an enchantment with its level range.
package net.minecraft.world.item.enchantment;

public class Enchantment {
	private final int maxLevel;

	public Enchantment(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public int m_44702_() {
		return 1;
	}

	public int m_6586_() {
		return maxLevel;
	}
}
