package com.galvizo.item;

/**
 * Low-tier block battery: 16,000 FE, a quarter of BlockBatteryItem.
 */
public class LowBlockBatteryItem extends BatteryItem {
	public LowBlockBatteryItem() {
		super(16_000, 16_000, 16_000);
	}
}
