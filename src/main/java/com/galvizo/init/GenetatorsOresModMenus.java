/*
 * Registers the mod's container menu types under the galvizo namespace with a Forge deferred
 * register, one per menu class from com.galvizo.world.inventory. IForgeMenuType.create builds each
 * type from the menu's constructor, so the client can rebuild a menu from extra data sent along
 * when the menu opens. The RegistryObject fields give other code a handle to each type, and that
 * handle resolves only after Forge has run the register.
 */
package com.galvizo.init;

import com.galvizo.world.inventory.BioPerIntMenu;
import com.galvizo.world.inventory.BioTankIntMenu;
import com.galvizo.world.inventory.BiointMenu;
import com.galvizo.world.inventory.CharIntMenu;
import com.galvizo.world.inventory.CisternIntMenu;
import com.galvizo.world.inventory.DAMAGERINTMenu;
import com.galvizo.world.inventory.DiintMenu;
import com.galvizo.world.inventory.DisIntMenu;
import com.galvizo.world.inventory.EmintMenu;
import com.galvizo.world.inventory.FiltrintMenu;
import com.galvizo.world.inventory.GolintMenu;
import com.galvizo.world.inventory.GreenhouseMenu;
import com.galvizo.world.inventory.IncIntMenu;
import com.galvizo.world.inventory.IrintMenu;
import com.galvizo.world.inventory.PressintMenu;
import com.galvizo.world.inventory.SupGenIntMenu;
import com.galvizo.world.inventory.ThermIntMenu;
import com.galvizo.world.inventory.WoodmillMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GenetatorsOresModMenus {
	/**
	 * REGISTRY must be declared first, because every field below calls it in its static
	 * initializer and Java runs those top to bottom. An entry reached before it would see null.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
			"galvizo");
	/**
	 * IForgeMenuType.create takes a factory of window id, player inventory and FriendlyByteBuf, so
	 * DiintMenu::new must match that three-argument constructor. The buffer carries whatever the
	 * server wrote when opening the menu, which lets the client side build a matching menu.
	 */
	public static final RegistryObject<MenuType<DiintMenu>> DIINT = REGISTRY.register("diint",
			() -> IForgeMenuType.create(DiintMenu::new));
	public static final RegistryObject<MenuType<GolintMenu>> GOLINT = REGISTRY.register("golint",
			() -> IForgeMenuType.create(GolintMenu::new));
	public static final RegistryObject<MenuType<EmintMenu>> EMINT = REGISTRY.register("emint",
			() -> IForgeMenuType.create(EmintMenu::new));
	public static final RegistryObject<MenuType<IrintMenu>> IRINT = REGISTRY.register("irint",
			() -> IForgeMenuType.create(IrintMenu::new));
	public static final RegistryObject<MenuType<BiointMenu>> BIOINT = REGISTRY.register("bioint",
			() -> IForgeMenuType.create(BiointMenu::new));
	public static final RegistryObject<MenuType<BioPerIntMenu>> BIO_PER_INT = REGISTRY.register("bio_per_int",
			() -> IForgeMenuType.create(BioPerIntMenu::new));
	public static final RegistryObject<MenuType<PressintMenu>> PRESSINT = REGISTRY.register("pressint",
			() -> IForgeMenuType.create(PressintMenu::new));
	public static final RegistryObject<MenuType<SupGenIntMenu>> SUP_GEN_INT = REGISTRY.register("sup_gen_int",
			() -> IForgeMenuType.create(SupGenIntMenu::new));
	public static final RegistryObject<MenuType<DisIntMenu>> DIS_INT = REGISTRY.register("dis_int",
			() -> IForgeMenuType.create(DisIntMenu::new));
	public static final RegistryObject<MenuType<IncIntMenu>> INC_INT = REGISTRY.register("inc_int",
			() -> IForgeMenuType.create(IncIntMenu::new));
	public static final RegistryObject<MenuType<CharIntMenu>> CHAR_INT = REGISTRY.register("char_int",
			() -> IForgeMenuType.create(CharIntMenu::new));
	/**
	 * The class name DAMAGERINTMenu stays in capitals while its id is the lower-case damagerint,
	 * since registry id paths must be lower case.
	 */
	public static final RegistryObject<MenuType<DAMAGERINTMenu>> DAMAGERINT = REGISTRY.register("damagerint",
			() -> IForgeMenuType.create(DAMAGERINTMenu::new));
	public static final RegistryObject<MenuType<BioTankIntMenu>> BIO_TANK_INT = REGISTRY.register("bio_tank_int",
			() -> IForgeMenuType.create(BioTankIntMenu::new));
	public static final RegistryObject<MenuType<CisternIntMenu>> CISTERN_INT = REGISTRY.register("cistern_int",
			() -> IForgeMenuType.create(CisternIntMenu::new));
	public static final RegistryObject<MenuType<ThermIntMenu>> THERM_INT = REGISTRY.register("therm_int",
			() -> IForgeMenuType.create(ThermIntMenu::new));
	/**
	 * The ids woodmill and greenhouse also name items in GenetatorsOresModItems. Menu types and
	 * items sit in separate registries, so the shared names do not collide.
	 */
	public static final RegistryObject<MenuType<WoodmillMenu>> WOODMILL = REGISTRY.register("woodmill",
			() -> IForgeMenuType.create(WoodmillMenu::new));
	public static final RegistryObject<MenuType<GreenhouseMenu>> GREENHOUSE = REGISTRY.register("greenhouse",
			() -> IForgeMenuType.create(GreenhouseMenu::new));
	public static final RegistryObject<MenuType<FiltrintMenu>> FILTRINT = REGISTRY.register("filtrint",
			() -> IForgeMenuType.create(FiltrintMenu::new));
}
