package com.galvizo.item;

/**
 * Low-tier accumulator: 64,000 FE, a quarter of AccumulatorItem.
 */
public class LowAccumulatorItem extends BatteryItem {
	public LowAccumulatorItem() {
		super(64_000, 64_000, 64_000);
	}
}
