/*
 * Returns true when slot 1 of the player's slot map holds fewer than 64 items, using the same
 * getAmount reader as the range checks; a null entity gives false.
 */
package com.galvizo.procedures;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class Ot80do90Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// There is no lower bound, so an empty count of 0 passes, and so does a non-player entity,
		// since getAmount returns 0 for it.
		if (new Object() {
			public int getAmount(int sltid) {
				if (entity instanceof Player _player && _player.f_36096_ instanceof Supplier _current && _current.get() instanceof Map _slots) {
					ItemStack _itemstack = ((Slot) _slots.get(sltid)).m_7993_();
					if (_itemstack != null) {
						return _itemstack.m_41613_();
					}
				}
				return 0;
			}
		}.getAmount(1) < 64)
			return true;
		return false;
	}
}
