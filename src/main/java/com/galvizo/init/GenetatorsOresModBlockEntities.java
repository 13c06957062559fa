/*
 * Declares the mod's block entity types, pairing each registry name with a block from
 * GenetatorsOresModBlocks and a constructor reference of its block entity class. Every entry goes
 * through the private register helper, which defers building the type until the registry event,
 * when the linked blocks already exist. Callers get each type as a RegistryObject of a wildcard
 * type, so they cast when they need the concrete block entity class.
 */
package com.galvizo.init;

import com.galvizo.block.entity.BioFuelGeneratorBlockEntity;
import com.galvizo.block.entity.BioPererabotkaBlockEntity;
import com.galvizo.block.entity.BioTankBlockEntity;
import com.galvizo.block.entity.BioTankDiamondBlockEntity;
import com.galvizo.block.entity.BioTankGoldBlockEntity;
import com.galvizo.block.entity.BiofuelCisternBlockEntity;
import com.galvizo.block.entity.ChargingStationBlockEntity;
import com.galvizo.block.entity.DAMAGERBlockEntity;
import com.galvizo.block.entity.DisassemblerBlockEntity;
import com.galvizo.block.entity.FESuperGeneratorBlockEntity;
import com.galvizo.block.entity.GeneratorBiotoplivaBlockEntity;
import com.galvizo.block.entity.GeneratorDiamondBlockEntity;
import com.galvizo.block.entity.GeneratorEmeraldBlockEntity;
import com.galvizo.block.entity.GeneratorGoldBlockEntity;
import com.galvizo.block.entity.GeneratorIronBlockEntity;
import com.galvizo.block.entity.GnezdoBlockEntity;
import com.galvizo.block.entity.GreenhouseBlockEntity;
import com.galvizo.block.entity.IncubatorBlockEntity;
import com.galvizo.block.entity.MechanicalSwordsmanBlockEntity;
import com.galvizo.block.entity.PressMachineBlockEntity;
import com.galvizo.block.entity.ProvodBlockEntity;
import com.galvizo.block.entity.SuperGeneratorBlockEntity;
import com.galvizo.block.entity.ThermalGeneratorBlockEntity;
import com.galvizo.block.entity.TrubaBlockEntity;
import com.galvizo.block.entity.TrubapredmBlockEntity;
import com.galvizo.block.entity.WoodmillBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Of the 32 blocks registered in GenetatorsOresModBlocks, 26 get a block entity type here; rawbio,
 * base_blokck, testss, strong_glass, tecnical and super_ugol_block do not.
 */
public class GenetatorsOresModBlockEntities {
	/**
	 * This uses the same "galvizo" namespace as the block registry. These registry names
	 * are the ids saved with placed block entities, so renaming one means data saved under the old
	 * id is not loaded.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES,
			"galvizo");

	/**
	 * Static fields initialise in source order, so REGISTRY must stay above these entries; placed
	 * below them, register would use a still-null REGISTRY and loading the class would fail.
	 */
	public static final RegistryObject<BlockEntityType<?>> GENERATOR_DIAMOND = register("generator_diamond", GenetatorsOresModBlocks.GENERATOR_DIAMOND,
			GeneratorDiamondBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> GENERATOR_GOLD = register("generator_gold", GenetatorsOresModBlocks.GENERATOR_GOLD,
			GeneratorGoldBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> GENERATOR_EMERALD = register("generator_emerald", GenetatorsOresModBlocks.GENERATOR_EMERALD,
			GeneratorEmeraldBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> GENERATOR_IRON = register("generator_iron", GenetatorsOresModBlocks.GENERATOR_IRON,
			GeneratorIronBlockEntity::new);
	/**
	 * The registry name string and the block handle are passed separately and nothing checks that
	 * they match, so a new entry must pair them by hand.
	 */
	public static final RegistryObject<BlockEntityType<?>> GENERATOR_BIOTOPLIVA = register("generator_biotopliva", GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA,
			GeneratorBiotoplivaBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BIO_PERERABOTKA = register("bio_pererabotka", GenetatorsOresModBlocks.BIO_PERERABOTKA,
			BioPererabotkaBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> PRESS_MACHINE = register("press_machine", GenetatorsOresModBlocks.PRESS_MACHINE,
			PressMachineBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> SUPER_GENERATOR = register("super_generator", GenetatorsOresModBlocks.SUPER_GENERATOR,
			SuperGeneratorBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> DISASSEMBLER = register("disassembler", GenetatorsOresModBlocks.DISASSEMBLER,
			DisassemblerBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> INCUBATOR = register("incubator", GenetatorsOresModBlocks.INCUBATOR,
			IncubatorBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> CHARGING_STATION = register("charging_station", GenetatorsOresModBlocks.CHARGING_STATION,
			ChargingStationBlockEntity::new);
	/**
	 * DAMAGERBlockEntity keeps its upper-case class name while its id is the lower-case damager,
	 * since resource location paths must be lower case.
	 */
	public static final RegistryObject<BlockEntityType<?>> DAMAGER = register("damager", GenetatorsOresModBlocks.DAMAGER,
			DAMAGERBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BIO_TANK = register("bio_tank", GenetatorsOresModBlocks.BIO_TANK,
			BioTankBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BIO_TANK_GOLD = register("bio_tank_gold", GenetatorsOresModBlocks.BIO_TANK_GOLD,
			BioTankGoldBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BIO_TANK_DIAMOND = register("bio_tank_diamond", GenetatorsOresModBlocks.BIO_TANK_DIAMOND,
			BioTankDiamondBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BIOFUEL_CISTERN = register("biofuel_cistern", GenetatorsOresModBlocks.BIOFUEL_CISTERN,
			BiofuelCisternBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> TRUBA = register("truba", GenetatorsOresModBlocks.TRUBA, TrubaBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> TRUBA_PREDM = register("truba_predm", GenetatorsOresModBlocks.TRUBA_PREDM,
			TrubapredmBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> THERMAL_GENERATOR = register("thermal_generator", GenetatorsOresModBlocks.THERMAL_GENERATOR,
			ThermalGeneratorBlockEntity::new);
	/**
	 * MechanicalSwordsmanEvents searches the world for instances of this block entity class, which
	 * can only be created once this type is registered.
	 */
	public static final RegistryObject<BlockEntityType<?>> MECHANICAL_SWORDSMAN = register("mechanical_swordsman", GenetatorsOresModBlocks.MECHANICAL_SWORDSMAN,
			MechanicalSwordsmanBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> PROVOD = register("provod", GenetatorsOresModBlocks.PROVOD, ProvodBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> FE_SUPER_GENERATOR = register("fe_super_generator", GenetatorsOresModBlocks.FE_SUPER_GENERATOR,
			FESuperGeneratorBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> BIO_FUEL_GENERATOR = register("bio_fuel_generator", GenetatorsOresModBlocks.BIO_FUEL_GENERATOR,
			BioFuelGeneratorBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> GNEZDO = register("gnezdo", GenetatorsOresModBlocks.GNEZDO,
			GnezdoBlockEntity::new);
	public static final RegistryObject<BlockEntityType<?>> WOODMILL = register("woodmill", GenetatorsOresModBlocks.WOODMILL,
			WoodmillBlockEntity::new);
	/**
	 * A new machine needs both its block handle in GenetatorsOresModBlocks and an entry here;
	 * Forge registers blocks before block entity types, so the handle is filled by the time this
	 * supplier runs.
	 */
	public static final RegistryObject<BlockEntityType<?>> GREENHOUSE = register("greenhouse",
			GenetatorsOresModBlocks.GREENHOUSE, GreenhouseBlockEntity::new);

	/**
	 * The builder is created inside the supplier so block.get() runs during registration rather
	 * than during class loading, when the block does not exist yet and get() would fail.
	 */
	private static RegistryObject<BlockEntityType<?>> register(String registryname, RegistryObject<Block> block, BlockEntityType.BlockEntitySupplier<?> supplier) {
		return REGISTRY.register(registryname,
				() -> BlockEntityType.Builder.m_155273_(supplier, block.get()).m_58966_(null));
	}
}
