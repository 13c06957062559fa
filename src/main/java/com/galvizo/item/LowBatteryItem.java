package com.galvizo.item;

/**
 * Low-tier battery: 4,000 FE, a quarter of BatteryItem.
 */
public class LowBatteryItem extends BatteryItem {
	public LowBatteryItem() {
		super(4_000, 4_000, 4_000);
	}
}
