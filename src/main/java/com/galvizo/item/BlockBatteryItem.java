package com.galvizo.item;

/**
 * Блочная батарейка — большая переносная батарейка.
 * Капасити: 64 000 FE.
 */
public class BlockBatteryItem extends BatteryItem {

    public BlockBatteryItem() {
        // Equal limits let a single transfer fill or empty it.
        super(64_000, 64_000, 64_000);
    }
}
