/*
 * Shows the item tag's "fuel" value as a whole number followed by "mB".
 */
package com.galvizo.procedures;

import java.text.DecimalFormat;

import net.minecraft.world.item.ItemStack;

public class BioGUIProcedure {
	public static String execute(ItemStack itemstack) {
		return new DecimalFormat("##").format((itemstack.m_41784_().m_128459_("fuel"))) + "mB";
	}
}
