/*
 * Reads the count in slot 1 of the player's open menu and reports whether it is below 5. getAmount
 * reaches the slots only when the menu is a Supplier of a Map. For a non-player or any other menu
 * the count is 0, so the result is true. A null entity gives false.
 */
package com.galvizo.procedures;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class Do10Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// True while the amount in slot 1 is below 5, where Ot5do10 and Ot10do20 begin.
		int amount = new Object() {
			public int getAmount(int sltid) {
				if (entity instanceof Player _player && _player.f_36096_ instanceof Supplier _current && _current.get() instanceof Map _slots) {
					ItemStack _itemstack = ((Slot) _slots.get(sltid)).m_7993_();
					if (_itemstack != null) {
						return _itemstack.m_41613_();
					}
				}
				return 0;
			}
		}.getAmount(1);
		// An empty slot counts as 0 and so passes this check.
		return amount < 5;
	}
}
