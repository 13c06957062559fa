/*
 * Boots the mod once for the whole class, then checks what it left behind. It counts galvizo
 * entries per registry and the bindings recorded by the loader: fluids, packets, event
 * subscribers, screens, renderers, the HUD overlay and item decorators. It also checks the mod's
 * entries and their order in each creative tab, and the furnace burn times of its fuels next to
 * vanilla ones.
 */
package com.galvizo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import com.galvizo.init.GenetatorsOresModFluids;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** J1 mod load, J2 creative tabs, J3 furnace fuel: the mod booted through its start. */
class ModLoadTest {
	@BeforeAll
	static void boot() {
		StandInLoader.boot();
	}

	/**
	 * Counts only keys in the galvizo namespace, so vanilla and other mods' entries in the same
	 * registry do not change the result.
	 */
	private static long ours(MappedRegistry<?> registry) {
		return registry.m_6566_().stream().filter(id -> id.m_135827_().equals("galvizo")).count();
	}

	@Test
	void everyRegisterIsFilledAndEveryBindingMade() {
		assertEquals(32, ours(BuiltInRegistries.BLOCK));
		assertEquals(65, ours(BuiltInRegistries.ITEM));
		assertEquals(26, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
		assertEquals(22, ours(BuiltInRegistries.MENU));
		assertNotNull(BuiltInRegistries.SOUND_EVENT.m_7745_(new ResourceLocation("galvizo", "drill")));
		// The still fluid's default state must lead back to that same fluid object.
		assertTrue(GenetatorsOresModFluids.RAWBIO.get().m_76145_().m_76152_() == GenetatorsOresModFluids.RAWBIO.get());
		assertNotNull(GenetatorsOresModFluids.FLOWING_RAWBIO.get());
		// Counts the whole Forge fluid type registry, not only galvizo entries, so exactly one
		// type may exist in total.
		assertEquals(1, StreamSupport.stream(ForgeRegistries.FLUID_TYPES.get().spliterator(), false).count());
		assertEquals(8, GenetatorsOresMod.PACKET_HANDLER.getMessages().size());
		Set<String> subscribers = StandInLoader.SUBSCRIBERS.keySet().stream().map(Class::getSimpleName).collect(Collectors.toSet());
		// Subscribers are compared by simple class name, so the set must match these nine names
		// exactly.
		assertEquals(Set.of("BatteryHudOverlay", "BatteryItemDecorator", "ClientSetup", "KlyuchLeftClickHandler", "MechanicalSwordsmanEvents", "ClientSideHandler",
				"GenetatorsOresModFuels", "GenetatorsOresModScreens", "GenetatorsOresModTabs"), subscribers);
		assertEquals(22, StandInLoader.SCREENS.size());
		assertEquals(7, StandInLoader.BLOCK_ENTITY_RENDERERS.size());
		assertTrue(StandInLoader.GUI_OVERLAYS.containsKey(new ResourceLocation("galvizo", "battery_hud")));
		assertEquals(Set.of("battery", "block_battery", "accumulator"),
				StandInLoader.ITEM_DECORATORS.keySet().stream().map(i -> BuiltInRegistries.ITEM.m_7981_(i).m_135815_()).collect(Collectors.toSet()));
	}

	/**
	 * Takes the first tab whose key path equals name, and fails with NoSuchElementException if
	 * there is none. It keeps only galvizo ids, in the order the tab lists them.
	 */
	private static List<String> tab(String name) {
		return StandInLoader.TAB_CONTENTS.entrySet().stream().filter(e -> e.getKey().m_135782_().m_135815_().equals(name)).findFirst().orElseThrow().getValue().stream()
				.map(s -> BuiltInRegistries.ITEM.m_7981_(s.m_41720_()).toString()).filter(id -> id.startsWith("galvizo:")).toList();
	}

	@Test
	void creativeTabsGetTheModsEntriesInOrder() {
		assertEquals(List.of("galvizo:strong_glass", "galvizo:super_ugol_block"), tab("building_blocks"));
		List<String> redstone = tab("redstone_blocks");
		// The redstone tab holds 26 galvizo entries, starting with generator_diamond and ending
		// with greenhouse.
		assertEquals(26, redstone.size());
		assertEquals("galvizo:generator_diamond", redstone.get(0));
		assertEquals("galvizo:greenhouse", redstone.get(25));
		assertEquals(List.of("galvizo:super_muka"), tab("food_and_drinks"));
		assertEquals("galvizo:bio_toplivo", tab("ingredients").get(0));
		assertEquals("galvizo:drill_iron", tab("tools_and_utilities").get(0));
		assertTrue(tab("combat").isEmpty());
	}

	@Test
	void superCoalBurnsLongAndOtherFuelsKeepTheirTime() {
		// super_ugol burns 6400 ticks and its block 80000, while vanilla coal keeps 1600. A
		// non-fuel item such as press_diamand gives 0.
		assertEquals(6400, ForgeHooks.getBurnTime(Game.stack("super_ugol", 1), null));
		assertEquals(80000, ForgeHooks.getBurnTime(Game.stack("super_ugol_block", 1), null));
		assertEquals(1600, ForgeHooks.getBurnTime(Game.stack("minecraft:coal", 1), null));
		assertEquals(0, ForgeHooks.getBurnTime(Game.stack("press_diamand", 1), null));
	}
}
