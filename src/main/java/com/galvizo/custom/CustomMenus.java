/*
 * Registers four container menu types in the "galvizo" namespace through one deferred register,
 * each built by IForgeMenuType.create from a menu constructor reference. That factory also hands
 * over a network buffer, so each menu class needs a constructor taking a window id, the player
 * inventory and that buffer.
 */
package com.galvizo.custom;

import com.galvizo.world.inventory.BioFuelGeneratorMenu;
import com.galvizo.world.inventory.FESupGenIntMenu;
import com.galvizo.world.inventory.MechanicalSwordsmanMenu;
import com.galvizo.world.inventory.ThermIntMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// Описание: Регистрация типов контейнеров мода.

public class CustomMenus {
	/**
	 * Nothing is registered until this register is attached to the mod event bus; after that, each
	 * RegistryObject below resolves to an id such as galvizo:thermal_generator_menu.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
			"galvizo");

	// GUI для Thermal Generator
	public static final RegistryObject<MenuType<ThermIntMenu>> THERMAL_GENERATOR = REGISTRY.register("thermal_generator_menu", () -> IForgeMenuType.create(ThermIntMenu::new));

	// GUI для Mechanical Swordsman
	public static final RegistryObject<MenuType<MechanicalSwordsmanMenu>> MECHANICAL_SWORDSMAN = REGISTRY.register("mechanical_swordsman_menu", () -> IForgeMenuType.create(MechanicalSwordsmanMenu::new));

	// GUI для Bio Fuel Generator
	public static final RegistryObject<MenuType<BioFuelGeneratorMenu>> BIO_FUEL_GENERATOR = REGISTRY.register("bio_fuel_generator_menu",
			() -> IForgeMenuType.create(BioFuelGeneratorMenu::new));

	// GUI для FE Super Generator
	public static final RegistryObject<MenuType<FESupGenIntMenu>> FE_SUPER_GENERATOR = REGISTRY.register("fe_super_generator_menu",
			() -> IForgeMenuType.create(FESupGenIntMenu::new));


}
