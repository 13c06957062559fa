package com.galvizo.item;

/**
 * Квантовый аккумулятор — очень большой запас энергии.
 * Емкость: 256 000 FE.
 */
public class AccumulatorItem extends BatteryItem {

    /**
     * Equal limits let a single transfer fill or empty it.
     */
    public AccumulatorItem() {
        super(256_000, 256_000, 256_000);
    }
}
