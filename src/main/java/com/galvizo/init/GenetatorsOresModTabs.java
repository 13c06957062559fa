/*
 * Places the mod's blocks and items into existing creative-mode tabs while those tabs' contents
 * are built. The handler is called once for each tab being built and compares the event's tab key
 * against five fixed keys. On a match it passes the listed entries to the event in call order.
 * Blocks go through m_5456_ before being passed, while items from GenetatorsOresModItems are
 * passed directly. A tab whose key matches none of the five receives nothing from this class.
 */
package com.galvizo.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

/**
 * The tab contents event is posted on the mod bus, so a subscription on the game bus would never
 * receive it.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GenetatorsOresModTabs {
	/**
	 * This register is created for the galvizo namespace, but this class adds no tab to
	 * it.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_,
			"galvizo");

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Identity comparison with == works because resource keys are interned, so equal keys are
		// the same instance.
		if (tabData.getTabKey() == CreativeModeTabs.f_256788_) {
			// Each entry is resolved through get() at call time, so the blocks must already be
			// registered when tab contents are built, as they are by then in the Forge lifecycle.
			tabData.m_246326_(GenetatorsOresModBlocks.STRONG_GLASS.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.SUPER_UGOL_BLOCK.get().m_5456_());
		}
		// The order of these calls is the relative order of the entries in the tab, so inserting a
		// block here shifts every later one.
		if (tabData.getTabKey() == CreativeModeTabs.f_257028_) {
			tabData.m_246326_(GenetatorsOresModBlocks.GENERATOR_DIAMOND.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.GENERATOR_GOLD.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.GENERATOR_EMERALD.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.GENERATOR_IRON.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.BIO_PERERABOTKA.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.PRESS_MACHINE.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.BASE_BLOKCK.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.SUPER_GENERATOR.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.DISASSEMBLER.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.INCUBATOR.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.CHARGING_STATION.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.BIO_TANK.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.BIO_TANK_GOLD.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.BIO_TANK_DIAMOND.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.BIOFUEL_CISTERN.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.TRUBA.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.TRUBA_PREDM.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.PROVOD.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.THERMAL_GENERATOR.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.BIO_FUEL_GENERATOR.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.MECHANICAL_SWORDSMAN.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.FE_SUPER_GENERATOR.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.GNEZDO.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.WOODMILL.get().m_5456_());
			tabData.m_246326_(GenetatorsOresModBlocks.GREENHOUSE.get().m_5456_());
		}
		// Items are passed as they are, with no m_5456_ step as used for the blocks above.
		if (tabData.getTabKey() == CreativeModeTabs.f_256968_) {
			tabData.m_246326_(GenetatorsOresModItems.BIO_TOPLIVO.get());
			tabData.m_246326_(GenetatorsOresModItems.PRESS_DIAMAND.get());
			tabData.m_246326_(GenetatorsOresModItems.PRESS_DIAMAND_2.get());
			tabData.m_246326_(GenetatorsOresModItems.PRESS_GOLD.get());
			tabData.m_246326_(GenetatorsOresModItems.PRESS_GOLD_2.get());
			tabData.m_246326_(GenetatorsOresModItems.PRESS_EMERALD.get());
			tabData.m_246326_(GenetatorsOresModItems.PRESS_EMERALD_2.get());
			tabData.m_246326_(GenetatorsOresModItems.PRESS_IRON.get());
			tabData.m_246326_(GenetatorsOresModItems.PRESS_IRON_2.get());
			tabData.m_246326_(GenetatorsOresModItems.SUPER_UGOL.get());
			tabData.m_246326_(GenetatorsOresModItems.DRILL_BASE.get());
			tabData.m_246326_(GenetatorsOresModItems.DRILL_BIT.get());
			tabData.m_246326_(GenetatorsOresModItems.GOLD_BIT.get());
			tabData.m_246326_(GenetatorsOresModItems.DIAMOND_BIT.get());
			tabData.m_246326_(GenetatorsOresModItems.TUNGSTEN_FILAMENT.get());
		}
		// Checked the same way as the other keys; this branch adds a single item.
		if (tabData.getTabKey() == CreativeModeTabs.f_256839_) {
			tabData.m_246326_(GenetatorsOresModItems.SUPER_MUKA.get());
		}
		// Each get() here throws if its item was never registered, which would abort building this
		// tab's contents.
		if (tabData.getTabKey() == CreativeModeTabs.f_256869_) {
			tabData.m_246326_(GenetatorsOresModItems.DRILL_IRON.get());
			tabData.m_246326_(GenetatorsOresModItems.DRILL_GOLD.get());
			tabData.m_246326_(GenetatorsOresModItems.DRILL_DIAMOND.get());
			tabData.m_246326_(GenetatorsOresModItems.BATTERY.get());
			tabData.m_246326_(GenetatorsOresModItems.BLOCK_BATTERY.get());
			tabData.m_246326_(GenetatorsOresModItems.ACCUMULATOR.get());
			tabData.m_246326_(GenetatorsOresModItems.LAMP.get());
			tabData.m_246326_(GenetatorsOresModItems.GOLD_LAMP.get());
			tabData.m_246326_(GenetatorsOresModItems.EM_LAMP.get());
			tabData.m_246326_(GenetatorsOresModItems.DIA_LAMP.get());
			tabData.m_246326_(GenetatorsOresModItems.KLYUCH.get());
			tabData.m_246326_(GenetatorsOresModItems.TRUBA_UPGRADE.get());
			tabData.m_246326_(GenetatorsOresModItems.TRUBA_UPGRADE_EMERALD.get());
			tabData.m_246326_(GenetatorsOresModItems.TRUBA_UPGRADE_DIAMOND.get());
			tabData.m_246326_(GenetatorsOresModItems.FILTR.get());
		}
	}
}
