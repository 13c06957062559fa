/*
 * Declares the mod's items and queues each one in a Forge deferred register for the item registry.
 * Entries that mirror a block from GenetatorsOresModBlocks go through the block helper, which
 * copies that block's id, so the item that places a block carries the block's name. The other
 * entries build their own item class under an explicit id. Other code reads items through these
 * RegistryObject fields, as the furnace fuel handler does for SUPER_UGOL and SUPER_UGOL_BLOCK, and
 * those fields have nothing to return until Forge has run the register.
 */
package com.galvizo.init;

import com.galvizo.item.AccumulatorItem;
import com.galvizo.item.BatteryItem;
import com.galvizo.item.BioToplivoItem;
import com.galvizo.item.BlockBatteryItem;
import com.galvizo.item.DiaLampItem;
import com.galvizo.item.DiamondBitItem;
import com.galvizo.item.DrillBaseItem;
import com.galvizo.item.DrillBitItem;
import com.galvizo.item.DrillDiamondItem;
import com.galvizo.item.DrillGoldItem;
import com.galvizo.item.DrillIronItem;
import com.galvizo.item.EmLampItem;
import com.galvizo.item.FiltrItem;
import com.galvizo.item.GoldBitItem;
import com.galvizo.item.GoldLampItem;
import com.galvizo.item.KlyuchItem;
import com.galvizo.item.LampItem;
import com.galvizo.item.LowAccumulatorItem;
import com.galvizo.item.LowBatteryItem;
import com.galvizo.item.LowBlockBatteryItem;
import com.galvizo.item.PressDiamand2Item;
import com.galvizo.item.PressDiamandItem;
import com.galvizo.item.PressEmerald2Item;
import com.galvizo.item.PressEmeraldItem;
import com.galvizo.item.PressGold2Item;
import com.galvizo.item.PressGoldItem;
import com.galvizo.item.PressIron2Item;
import com.galvizo.item.PressIronItem;
import com.galvizo.item.SuperMukaItem;
import com.galvizo.item.SuperUgolItem;
import com.galvizo.item.TrubaupgradeItem;
import com.galvizo.item.TungstenFilamentItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Item registrations for the mod, named under the "galvizo" namespace. Each string is the
 * item's registry id, so changing one changes that item's id. Ids must be unique within this
 * register, so a repeated name cannot be registered.
 */
public class GenetatorsOresModItems {
	/**
	 * Entries here are suppliers, not built items. Forge runs each lambda only after this register
	 * is attached to the mod event bus and the item registry event fires. REGISTRY must stay
	 * declared above every entry, because Java runs static initializers top to bottom, and
	 * register() or block() called before it would find it null.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS,
			"galvizo");
	/**
	 * The item id here is copied from the block, so renaming the block's id renames this item as
	 * well.
	 */
	public static final RegistryObject<Item> GENERATOR_DIAMOND = block(GenetatorsOresModBlocks.GENERATOR_DIAMOND);
	/**
	 * The lambda constructs the item only when Forge invokes it, so BioToplivoItem's constructor
	 * runs during registration, not when this class loads.
	 */
	public static final RegistryObject<Item> BIO_TOPLIVO = REGISTRY.register("bio_toplivo",
			() -> new BioToplivoItem());
	public static final RegistryObject<Item> GENERATOR_GOLD = block(GenetatorsOresModBlocks.GENERATOR_GOLD);
	public static final RegistryObject<Item> GENERATOR_EMERALD = block(GenetatorsOresModBlocks.GENERATOR_EMERALD);
	public static final RegistryObject<Item> GENERATOR_IRON = block(GenetatorsOresModBlocks.GENERATOR_IRON);
	public static final RegistryObject<Item> GENERATOR_BIOTOPLIVA = block(GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA);
	public static final RegistryObject<Item> BIO_PERERABOTKA = block(GenetatorsOresModBlocks.BIO_PERERABOTKA);
	public static final RegistryObject<Item> PRESS_DIAMAND = REGISTRY.register("press_diamand",
			() -> new PressDiamandItem());
	public static final RegistryObject<Item> PRESS_DIAMAND_2 = REGISTRY.register("press_diamand_2",
			() -> new PressDiamand2Item());
	public static final RegistryObject<Item> PRESS_GOLD = REGISTRY.register("press_gold", () -> new PressGoldItem());
	public static final RegistryObject<Item> PRESS_GOLD_2 = REGISTRY.register("press_gold_2",
			() -> new PressGold2Item());
	public static final RegistryObject<Item> PRESS_EMERALD = REGISTRY.register("press_emerald",
			() -> new PressEmeraldItem());
	public static final RegistryObject<Item> PRESS_EMERALD_2 = REGISTRY.register("press_emerald_2",
			() -> new PressEmerald2Item());
	public static final RegistryObject<Item> PRESS_IRON = REGISTRY.register("press_iron", () -> new PressIronItem());
	public static final RegistryObject<Item> PRESS_IRON_2 = REGISTRY.register("press_iron_2",
			() -> new PressIron2Item());
	public static final RegistryObject<Item> PRESS_MACHINE = block(GenetatorsOresModBlocks.PRESS_MACHINE);
	public static final RegistryObject<Item> BASE_BLOKCK = block(GenetatorsOresModBlocks.BASE_BLOKCK);
	public static final RegistryObject<Item> SUPER_MUKA = REGISTRY.register("super_muka", () -> new SuperMukaItem());
	/**
	 * The fuel handler compares stack items against this entry and gives it a burn time of 6400.
	 */
	public static final RegistryObject<Item> SUPER_UGOL = REGISTRY.register("super_ugol", () -> new SuperUgolItem());
	public static final RegistryObject<Item> SUPER_GENERATOR = block(GenetatorsOresModBlocks.SUPER_GENERATOR);
	public static final RegistryObject<Item> DISASSEMBLER = block(GenetatorsOresModBlocks.DISASSEMBLER);
	public static final RegistryObject<Item> DRILL_IRON = REGISTRY.register("drill_iron", () -> new DrillIronItem());
	public static final RegistryObject<Item> DRILL_GOLD = REGISTRY.register("drill_gold", () -> new DrillGoldItem());
	public static final RegistryObject<Item> DRILL_DIAMOND = REGISTRY.register("drill_diamond",
			() -> new DrillDiamondItem());
	public static final RegistryObject<Item> DRILL_BASE = REGISTRY.register("drill_base", () -> new DrillBaseItem());
	public static final RegistryObject<Item> DRILL_BIT = REGISTRY.register("drill_bit", () -> new DrillBitItem());
	public static final RegistryObject<Item> GOLD_BIT = REGISTRY.register("gold_bit", () -> new GoldBitItem());
	public static final RegistryObject<Item> DIAMOND_BIT = REGISTRY.register("diamond_bit",
			() -> new DiamondBitItem());
	public static final RegistryObject<Item> INCUBATOR = block(GenetatorsOresModBlocks.INCUBATOR);
	public static final RegistryObject<Item> LAMP = REGISTRY.register("lamp", () -> new LampItem());
	public static final RegistryObject<Item> BATTERY = REGISTRY.register("battery", () -> new BatteryItem());
	public static final RegistryObject<Item> BLOCK_BATTERY = REGISTRY.register("block_battery",
			() -> new BlockBatteryItem());
	public static final RegistryObject<Item> ACCUMULATOR = REGISTRY.register("accumulator",
			() -> new AccumulatorItem());
	public static final RegistryObject<Item> GOLD_LAMP = REGISTRY.register("gold_lamp", () -> new GoldLampItem());
	public static final RegistryObject<Item> EM_LAMP = REGISTRY.register("em_lamp", () -> new EmLampItem());
	public static final RegistryObject<Item> DIA_LAMP = REGISTRY.register("dia_lamp", () -> new DiaLampItem());
	public static final RegistryObject<Item> LOW_BATTERY = REGISTRY.register("low_battery",
			() -> new LowBatteryItem());
	public static final RegistryObject<Item> LOW_BLOCK_BATTERY = REGISTRY.register("low_block_battery",
			() -> new LowBlockBatteryItem());
	public static final RegistryObject<Item> LOW_ACCUMULATOR = REGISTRY.register("low_accumulator",
			() -> new LowAccumulatorItem());
	public static final RegistryObject<Item> TUNGSTEN_FILAMENT = REGISTRY.register("tungsten_filament",
			() -> new TungstenFilamentItem());
	public static final RegistryObject<Item> CHARGING_STATION = block(GenetatorsOresModBlocks.CHARGING_STATION);
	public static final RegistryObject<Item> TESTSS = block(GenetatorsOresModBlocks.TESTSS);
	public static final RegistryObject<Item> DAMAGER = block(GenetatorsOresModBlocks.DAMAGER);
	public static final RegistryObject<Item> BIO_TANK = block(GenetatorsOresModBlocks.BIO_TANK);
	public static final RegistryObject<Item> BIO_TANK_GOLD = block(GenetatorsOresModBlocks.BIO_TANK_GOLD);
	public static final RegistryObject<Item> BIO_TANK_DIAMOND = block(GenetatorsOresModBlocks.BIO_TANK_DIAMOND);
	public static final RegistryObject<Item> STRONG_GLASS = block(GenetatorsOresModBlocks.STRONG_GLASS);
	public static final RegistryObject<Item> BIOFUEL_CISTERN = block(GenetatorsOresModBlocks.BIOFUEL_CISTERN);
	public static final RegistryObject<Item> TECNICAL = block(GenetatorsOresModBlocks.TECNICAL);
	public static final RegistryObject<Item> TRUBA = block(GenetatorsOresModBlocks.TRUBA);
	public static final RegistryObject<Item> KLYUCH = REGISTRY.register("klyuch", () -> new KlyuchItem());
	/**
	 * Three ids, this one and the next two, use TrubaupgradeItem. Each supplier makes its own
	 * instance, so they are three separate items that code can tell apart by identity or id, not
	 * by class.
	 */
	public static final RegistryObject<Item> TRUBA_UPGRADE = REGISTRY.register("truba_upgrade",
			() -> new TrubaupgradeItem());
	public static final RegistryObject<Item> TRUBA_UPGRADE_EMERALD = REGISTRY.register("truba_upgrade_emerald",
			() -> new TrubaupgradeItem());
	public static final RegistryObject<Item> TRUBA_UPGRADE_DIAMOND = REGISTRY.register("truba_upgrade_diamond",
			() -> new TrubaupgradeItem());
	public static final RegistryObject<Item> TRUBA_PREDM = block(GenetatorsOresModBlocks.TRUBA_PREDM);
	public static final RegistryObject<Item> THERMAL_GENERATOR = block(GenetatorsOresModBlocks.THERMAL_GENERATOR);
	public static final RegistryObject<Item> MECHANICAL_SWORDSMAN = block(GenetatorsOresModBlocks.MECHANICAL_SWORDSMAN);
	/**
	 * The fuel handler gives this a burn time of 80000, twelve and a half times SUPER_UGOL's 6400.
	 * As a block item, its id follows the SUPER_UGOL_BLOCK block.
	 */
	public static final RegistryObject<Item> SUPER_UGOL_BLOCK = block(GenetatorsOresModBlocks.SUPER_UGOL_BLOCK);
	public static final RegistryObject<Item> PROVOD = block(GenetatorsOresModBlocks.PROVOD);
	public static final RegistryObject<Item> FE_SUPER_GENERATOR = block(GenetatorsOresModBlocks.FE_SUPER_GENERATOR);
	public static final RegistryObject<Item> GNEZDO = block(GenetatorsOresModBlocks.GNEZDO);
	public static final RegistryObject<Item> BIO_FUEL_GENERATOR = block(GenetatorsOresModBlocks.BIO_FUEL_GENERATOR);
	public static final RegistryObject<Item> WOODMILL = block(GenetatorsOresModBlocks.WOODMILL);
	public static final RegistryObject<Item> GREENHOUSE = block(GenetatorsOresModBlocks.GREENHOUSE);
	public static final RegistryObject<Item> FILTR = REGISTRY.register("filtr", () -> new FiltrItem());

	/**
	 * Wraps a registered block in a plain BlockItem with default properties. The id path comes
	 * from the block's RegistryObject through m_135815_, and the item is registered under that
	 * path in this register's namespace, so item and block share one name.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		// block.get() sits inside the supplier, so the block is looked up only when the item is
		// built. Forge registers blocks before items, so the block is present by then, whereas
		// calling get() during field initialisation would run before any registration.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
