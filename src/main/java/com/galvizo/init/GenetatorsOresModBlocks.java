/*
 * Registers the mod's 32 blocks in the "galvizo" namespace, each as a supplier that constructs one
 * instance of its block class when Forge fires the block registry event. The RegistryObject fields
 * are the handles other code uses: GenetatorsOresModBlockEntities passes 26 of them to its block
 * entity types, so those blocks must be registered before block entities are built.
 */
package com.galvizo.init;

import com.galvizo.block.BaseBlokckBlock;
import com.galvizo.block.BioFuelGeneratorBlock;
import com.galvizo.block.BioPererabotkaBlock;
import com.galvizo.block.BioTankBlock;
import com.galvizo.block.BioTankDiamondBlock;
import com.galvizo.block.BioTankGoldBlock;
import com.galvizo.block.BiofuelCisternBlock;
import com.galvizo.block.ChargingStationBlock;
import com.galvizo.block.DAMAGERBlock;
import com.galvizo.block.DisassemblerBlock;
import com.galvizo.block.FESuperGeneratorBlock;
import com.galvizo.block.GeneratorBiotoplivaBlock;
import com.galvizo.block.GeneratorDiamondBlock;
import com.galvizo.block.GeneratorEmeraldBlock;
import com.galvizo.block.GeneratorGoldBlock;
import com.galvizo.block.GeneratorIronBlock;
import com.galvizo.block.GnezdoBlock;
import com.galvizo.block.GreenhouseBlock;
import com.galvizo.block.IncubatorBlock;
import com.galvizo.block.MechanicalSwordsmanBlock;
import com.galvizo.block.PressMachineBlock;
import com.galvizo.block.ProvodBlock;
import com.galvizo.block.RawbioBlock;
import com.galvizo.block.StrongGlassBlock;
import com.galvizo.block.SuperGeneratorBlock;
import com.galvizo.block.SuperUgolBlock;
import com.galvizo.block.TecnicalBlock;
import com.galvizo.block.TestssBlock;
import com.galvizo.block.ThermalGeneratorBlock;
import com.galvizo.block.TrubaBlock;
import com.galvizo.block.TrubapredmBlock;
import com.galvizo.block.WoodmillBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Calling get() on any field before the block registry event has run fails, so code reading these
 * handles during class loading or static setup must wait until registration is done.
 */
public class GenetatorsOresModBlocks {
	/**
	 * An id here becomes galvizo:generator_diamond and so on, and it is the key saved with placed
	 * blocks in world data, so renaming an entry leaves existing worlds without that block.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "galvizo");
	/**
	 * Each supplier builds a fresh block; the registry keeps that single instance, and later get()
	 * calls return it.
	 */
	public static final RegistryObject<Block> GENERATOR_DIAMOND = REGISTRY.register("generator_diamond", () -> new GeneratorDiamondBlock());
	public static final RegistryObject<Block> GENERATOR_GOLD = REGISTRY.register("generator_gold", () -> new GeneratorGoldBlock());
	public static final RegistryObject<Block> GENERATOR_EMERALD = REGISTRY.register("generator_emerald", () -> new GeneratorEmeraldBlock());
	public static final RegistryObject<Block> GENERATOR_IRON = REGISTRY.register("generator_iron", () -> new GeneratorIronBlock());
	public static final RegistryObject<Block> GENERATOR_BIOTOPLIVA = REGISTRY.register("generator_biotopliva", () -> new GeneratorBiotoplivaBlock());
	/**
	 * rawbio is also the id of a fluid and of a fluid type; the ids do not clash because each sits
	 * in a separate registry.
	 */
	public static final RegistryObject<Block> RAWBIO = REGISTRY.register("rawbio", () -> new RawbioBlock());
	public static final RegistryObject<Block> BIO_PERERABOTKA = REGISTRY.register("bio_pererabotka", () -> new BioPererabotkaBlock());
	public static final RegistryObject<Block> PRESS_MACHINE = REGISTRY.register("press_machine", () -> new PressMachineBlock());
	/**
	 * base_blokck, testss and tecnical keep their spelling as ids; correcting one changes the
	 * saved id as well.
	 */
	public static final RegistryObject<Block> BASE_BLOKCK = REGISTRY.register("base_blokck", () -> new BaseBlokckBlock());
	public static final RegistryObject<Block> SUPER_GENERATOR = REGISTRY.register("super_generator", () -> new SuperGeneratorBlock());
	public static final RegistryObject<Block> DISASSEMBLER = REGISTRY.register("disassembler", () -> new DisassemblerBlock());
	public static final RegistryObject<Block> INCUBATOR = REGISTRY.register("incubator", () -> new IncubatorBlock());
	public static final RegistryObject<Block> CHARGING_STATION = REGISTRY.register("charging_station", () -> new ChargingStationBlock());
	/**
	 * This block, like rawbio, base_blokck, strong_glass, tecnical and super_ugol_block, has no
	 * block entity type in GenetatorsOresModBlockEntities.
	 */
	public static final RegistryObject<Block> TESTSS = REGISTRY.register("testss", () -> new TestssBlock());
	public static final RegistryObject<Block> DAMAGER = REGISTRY.register("damager", () -> new DAMAGERBlock());
	public static final RegistryObject<Block> BIO_TANK = REGISTRY.register("bio_tank", () -> new BioTankBlock());
	public static final RegistryObject<Block> BIO_TANK_GOLD = REGISTRY.register("bio_tank_gold", () -> new BioTankGoldBlock());
	public static final RegistryObject<Block> BIO_TANK_DIAMOND = REGISTRY.register("bio_tank_diamond", () -> new BioTankDiamondBlock());
	public static final RegistryObject<Block> STRONG_GLASS = REGISTRY.register("strong_glass", () -> new StrongGlassBlock());
	public static final RegistryObject<Block> BIOFUEL_CISTERN = REGISTRY.register("biofuel_cistern", () -> new BiofuelCisternBlock());
	public static final RegistryObject<Block> TECNICAL = REGISTRY.register("tecnical", () -> new TecnicalBlock());
	public static final RegistryObject<Block> TRUBA = REGISTRY.register("truba", () -> new TrubaBlock());
	public static final RegistryObject<Block> TRUBA_PREDM = REGISTRY.register("truba_predm", () -> new TrubapredmBlock());
	public static final RegistryObject<Block> THERMAL_GENERATOR = REGISTRY.register("thermal_generator", () -> new ThermalGeneratorBlock());
	public static final RegistryObject<Block> SUPER_UGOL_BLOCK = REGISTRY.register("super_ugol_block", () -> new SuperUgolBlock());
	/**
	 * Its block entity type is built from this handle in GenetatorsOresModBlockEntities, and the
	 * drop handler in MechanicalSwordsmanEvents searches for that block entity.
	 */
	public static final RegistryObject<Block> MECHANICAL_SWORDSMAN = REGISTRY.register("mechanical_swordsman", () -> new MechanicalSwordsmanBlock());
	public static final RegistryObject<Block> BIO_FUEL_GENERATOR = REGISTRY.register("bio_fuel_generator", () -> new BioFuelGeneratorBlock());
	public static final RegistryObject<Block> FE_SUPER_GENERATOR = REGISTRY.register("fe_super_generator", () -> new FESuperGeneratorBlock());
	public static final RegistryObject<Block> PROVOD = REGISTRY.register("provod", () -> new ProvodBlock());
	public static final RegistryObject<Block> GNEZDO = REGISTRY.register("gnezdo", () -> new GnezdoBlock());
	public static final RegistryObject<Block> WOODMILL = REGISTRY.register("woodmill", () -> new WoodmillBlock());
	/**
	 * A new machine block also needs an entry in GenetatorsOresModBlockEntities that uses this
	 * handle before it can hold a block entity.
	 */
	public static final RegistryObject<Block> GREENHOUSE = REGISTRY.register("greenhouse", () -> new GreenhouseBlock());
}
