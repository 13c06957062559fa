/*
 * Returns true when slot 1's stack count is at least 5 and below 20, so 5 and 19 pass while 4 and
 * 20 fail. Two identical anonymous helpers each read that count. Each helper returns 0 for a
 * non-player, for an f_36096_ value that is not a Supplier yielding a Map, or for a null stack.
 */
package com.galvizo.procedures;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class Ot10do20Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return (new Object() {
			public int getAmount(int sltid) {
				if (entity instanceof Player _player && _player.f_36096_ instanceof Supplier _current && _current.get() instanceof Map _slots) {
					ItemStack _itemstack = ((Slot) _slots.get(sltid)).m_7993_();
					if (_itemstack != null) {
						return _itemstack.m_41613_();
					}
				}
				return 0;
			}
		}.getAmount(1)) >= 5
				&& (new Object() {
					public int getAmount(int sltid) {
						if (entity instanceof Player _player && _player.f_36096_ instanceof Supplier _current && _current.get() instanceof Map _slots) {
							ItemStack _itemstack = ((Slot) _slots.get(sltid)).m_7993_();
							if (_itemstack != null) {
								return _itemstack.m_41613_();
							}
						}
						return 0;
					}
				}.getAmount(1)) < 20;
	}
}
