/*
 * Energy-producing and energy-moving blocks are tested by driving a Game through the same steps a
 * player would take: place a block, open its menu, put stacks into slots, click screen widgets,
 * advance ticks, then check slots, stored FE, block-state properties and the text and images the
 * screen draws. Small helpers reach into the level for each block's energy, fluid and item
 * capabilities. Most tests work by arithmetic on fixed tick counts, so changing a machine's cycle
 * length or its rates per tick will shift the numbers asserted here.
 */
package com.galvizo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import com.galvizo.procedures.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.registries.ForgeRegistries;

/** Energy jobs J4-J8, J13, J15 played through the start: place, open, fill slots, press buttons, tick, read back. */
public class EnergyJobsTest {
	/**
	 * JUnit builds a new instance for each test method by default, so each test starts from a
	 * fresh Game with an empty level.
	 */
	final Game g = new Game();

	/**
	 * Slot indices are those of the menu the player has open at the moment, so the same index
	 * points at different slots in different machines.
	 */
	Slot slot(int i) {
		return g.player.f_36096_.m_38853_(i);
	}

	ItemStack out(int i) {
		return slot(i).m_7993_();
	}

	/**
	 * Matches against every line the current screen draws, so a short fragment like "\"0%\"" is
	 * enough to find a drawn label.
	 */
	boolean drew(String part) {
		return g.screen().stream().anyMatch(s -> s.contains(part));
	}

	/** Clicks the open screen's i-th widget where it is drawn, so the screen's own button code runs. */
	void click(int i) {
		// Clicking one pixel inside the widget's top-left corner sends the press through the
		// screen's own mouse handling rather than calling the button directly; the assert fails if
		// the screen reports the click as unhandled.
		Screen s = Minecraft.m_91087_().f_91080_;
		AbstractWidget w = (AbstractWidget) s.m_6702_().get(i);
		assertTrue(s.m_6375_(w.m_252754_() + 1, w.m_252907_() + 1, 0));
	}

	int fe(BlockPos p) {
		// Returns -1 when the block entity has no energy capability, which keeps a missing
		// capability distinct from an empty store.
		return g.level.m_7702_(p).getCapability(ForgeCapabilities.ENERGY, null).map(e -> e.getEnergyStored()).orElse(-1);
	}

	/** Gives FE through the block's energy capability, as a wire or neighbour would. */
	void charge(BlockPos p, int amount) {
		// Fails unless every unit offered is accepted, so a charge larger than the block's free
		// capacity is caught right here.
		assertEquals(amount, (int) g.level.m_7702_(p).getCapability(ForgeCapabilities.ENERGY, null).map(e -> e.receiveEnergy(amount, false)).orElse(-1));
	}

	BlockState state(BlockPos p) {
		return g.level.m_8055_(p);
	}

	boolean is(BlockPos p, String property) {
		// Looks the property up by name in the block's state definition and casts it to Boolean,
		// so it only works for boolean properties such as lit or upgraded.
		return (Boolean) state(p).m_61143_(state(p).m_60734_().m_49965_().m_61081_(property));
	}

	/** Stands over the wire looking down at its port on side d and clicks there with one of the item held (right, or left when attack). */
	String atPort(BlockPos w, Direction d, String item, boolean sneak, boolean attack) {
		g.player.m_20260_(sneak);
		// Stands 0.42 of a block from the centre toward side d and 0.3 above the base, and the
		// pitch of 90 points the view straight down onto that port's arm.
		g.player.m_6034_(w.m_123341_() + 0.5 + d.m_122429_() * 0.42, w.m_123342_() + 0.3, w.m_123343_() + 0.5 + d.m_122431_() * 0.42);
		g.player.m_146926_(90f);
		if (attack) {
			g.player.m_21008_(InteractionHand.MAIN_HAND, Game.stack(item, 1));
			g.player.attackBlock(w, Direction.UP);
		} else
			g.use(w, Game.stack(item, 1));
		g.player.m_20260_(false);
		// Returns the newest chat message the player has received, or an empty string if there are
		// none at all; if a click sends no message, an older message is returned.
		return g.player.messages.isEmpty() ? "" : g.player.messages.get(g.player.messages.size() - 1).getString();
	}

	@Test
	void j4OreGeneratorsRunOnTheirCountAndTheScreenFollowsSlot1() {
		String[] ids = { "generator_diamond", "generator_gold", "generator_emerald", "generator_iron" };
		Item[] mats = { Items.f_42415_, Items.f_42417_, Items.f_42616_, Items.f_42416_ };
		int[] need = { 64, 16, 16, 16 }, yield = { 1, 2, 1, 4 };
		// For each ore generator: one item short of its need yields nothing, a full need yields
		// its count after 100 ticks without using up the material, and 50 more ticks show a
		// half-done cycle.
		for (int i = 0; i < 4; i++) {
			BlockPos p = g.place(ids[i], 3 * i, 1, 0);
			g.open(p);
			assertFalse(slot(1).m_5857_(new ItemStack(Items.f_42413_)), ids[i] + " takes only its material");
			slot(1).m_5852_(new ItemStack(mats[i], need[i] - 1));
			g.tick(101);
			assertTrue(out(0).m_41619_(), ids[i] + " makes nothing below its need");
			assertTrue(drew("\"Need: " + (need[i] - 1) + "/" + need[i] + "\""), ids[i]);
			assertFalse(drew("fdg.png"));
			slot(1).m_5852_(new ItemStack(mats[i], need[i]));
			g.tick(100);
			assertSame(mats[i], out(0).m_41720_());
			assertEquals(yield[i], out(0).m_41613_(), ids[i]);
			assertEquals(need[i], out(1).m_41613_(), "the material is not used up");
			assertTrue(drew("fdg.png") && drew("progress_10.png") && !drew("Need:"), ids[i]);
			g.tick(50);
			assertTrue(drew("\"50%\""));
			g.player.m_6915_();
		}
		// A full output stops it.
		BlockPos p = g.place("generator_iron", 20, 1, 0);
		g.open(p);
		slot(1).m_5852_(new ItemStack(Items.f_42416_, 16));
		slot(0).m_5852_(new ItemStack(Items.f_42416_, 61));
		g.tick(120);
		assertEquals(61, out(0).m_41613_());
		assertTrue(drew("\"0%\""));
	}

	@Test
	void j5SuperGeneratorButtonsSetTheModeAndItProducesForIt() {
		BlockPos p = g.place("super_generator", 0, 1, 0);
		g.open(p);
		assertTrue(drew("fdg.png") && !drew("on.png"), "off at first");
		g.tick(120);
		for (int i = 0; i < 6; i++)
			assertTrue(out(i).m_41619_());
		click(1);
		// Button 1 writes the mode as the value 1.0 under "super" in the block entity's persistent
		// data.
		assertEquals(1.0, g.level.m_7702_(p).getPersistentData().m_128459_("super"));
		g.tick(50);
		assertTrue(drew("on.png at 257,46") && !drew("fdg.png") && drew("\"50%\""));
		g.tick(50);
		assertEquals(new ItemStack(Items.f_42415_, 1).toString(), out(2).toString());
		click(3);
		g.tick(100);
		assertEquals(new ItemStack(Items.f_42417_, 2).toString(), out(4).toString());
		assertTrue(drew("on.png at 257,82"));
		// Widget 0 turns production off: the slot counts from the earlier modes stay the same over
		// 150 ticks and the screen goes back to the off image.
		click(0);
		g.tick(150);
		assertEquals(2, out(4).m_41613_());
		assertEquals(1, out(2).m_41613_());
		assertTrue(drew("fdg.png") && drew("\"0%\""));
	}

	@Test
	void j6FeSuperGeneratorSpendsFeOnItsModeAndSignalsAFullOutput() {
		BlockPos p = g.place("fe_super_generator", 0, 1, 0);
		g.open(p);
		charge(p, 2_600_000);
		// Widget 4 picks the iron mode, which shows up as block state 4 after one tick.
		click(4);
		g.tick(1);
		assertEquals(4, (int) state(p).m_61143_(com.galvizo.block.FESuperGeneratorBlock.BLOCKSTATE));
		g.tick(50);
		// One 50-tick cycle makes 4 iron and costs 160,000 FE: 2,600,000 less 160,000 gives
		// 2,440,000.
		assertEquals(new ItemStack(Items.f_42416_, 4).toString(), out(5).toString());
		assertEquals(2_440_000, fe(p));
		assertEquals(0, g.level.m_277173_(p.m_122029_()));
		// 15 more cycles bring the output to 4 + 15 × 4 = 64, a full stack, and the store to
		// 2,440,000 − 15 × 160,000 = 40,000.
		g.tick(15 * 51);
		assertEquals(64, out(5).m_41613_());
		assertEquals(40_000, fe(p));
		assertEquals(15.0, g.level.m_7702_(p).getPersistentData().m_128459_("red"));
		assertEquals(15, g.level.m_277173_(p.m_122029_()), "a full output powers the blocks beside it");
		assertTrue(drew("\"40k/10mFE\"") && drew("on.png at 257,100"));
		// Diamond mode needs 640,000 FE per cycle: with 40,000 it makes nothing.
		click(1);
		g.tick(120);
		assertTrue(out(2).m_41619_());
		assertEquals(40_000, fe(p));
		assertEquals(1, (int) state(p).m_61143_(com.galvizo.block.FESuperGeneratorBlock.BLOCKSTATE));
		assertTrue(drew("on.png at 257,46"));
	}

	@Test
	void j7ThermalGeneratorBurnsFuelIntoFeAndPushesItToItsSide() {
		// A yaw of 180 before placing makes the generator face SOUTH, which decides which
		// neighbouring station receives its FE.
		g.player.m_146922_(180f);
		BlockPos p = g.place("thermal_generator", 0, 1, 0);
		assertEquals(Direction.SOUTH, state(p).m_61143_(com.galvizo.block.ThermalGeneratorBlock.FACING));
		BlockPos station = g.place("charging_station", 1, 1, 0), other = g.place("charging_station", -1, 1, 0);
		g.open(p);
		assertFalse(slot(0).m_5857_(new ItemStack(Items.f_42415_)), "not fuel");
		slot(0).m_5852_(new ItemStack(Items.f_42413_, 1));
		g.tick(100);
		assertTrue(is(p, "lit"));
		assertTrue(drew("\"48FE/s\"") && drew("FE/10000FE\""));
		g.tick(100);
		int coal = fe(station);
		// The station on one side collects what the burn produced, while the generator keeps none
		// and the station on the other side gets nothing.
		assertEquals(478, coal, "1600 burn ticks give 480 FE less the first tick's rounding");
		assertEquals(0, fe(p));
		assertEquals(0, fe(other), "only the side it pushes to gets FE");
		assertFalse(is(p, "lit"));
		slot(0).m_5852_(Game.stack("super_ugol", 1));
		g.tick(201);
		assertEquals(1911, fe(station) - coal, "6400 burn ticks: 9.6 FE a tick");
		assertTrue(out(0).m_41619_());
		assertTrue(drew("\"0FE/s\""));
		// a lava bucket burns and leaves its empty bucket in the slot
		slot(0).m_5852_(Game.stack("minecraft:lava_bucket", 1));
		g.tick(1);
		assertTrue(is(p, "lit"));
		assertEquals("1 bucket", out(0).toString());
	}

	@Test
	void j8BioFuelGeneratorTurnsRawbioIntoFe() {
		BlockPos p = g.place("bio_fuel_generator", 0, 1, 0);
		g.open(p);
		assertFalse(slot(0).m_5857_(Game.stack("press_iron_2", 1)), "only press_gold_2 goes in");
		g.tick(120);
		assertEquals(0, fe(p), "an empty tank makes nothing");
		IFluidHandler tank = g.level.m_7702_(p).getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).orElse(null);
		// Filling from the UP side: 250 mB goes in, enough for two full cycles with 50 mB left
		// over.
		assertEquals(250, tank.fill(new FluidStack(ForgeRegistries.FLUIDS.getValue(new ResourceLocation("galvizo:rawbio")), 250), IFluidHandler.FluidAction.EXECUTE));
		g.tick(101);
		// Each 101-tick span turns 100 mB of rawbio into 4000 FE: 250 → 150 → 50 mB, and 4000 →
		// 8000 FE.
		assertEquals(4000, fe(p));
		assertEquals(150, tank.getFluidInTank(0).getAmount());
		assertTrue(drew("\"150/5kmB\"") && drew("\"4k/40kFE\""));
		g.tick(101);
		assertEquals(8000, fe(p));
		assertEquals(50, tank.getFluidInTank(0).getAmount());
		g.tick(200);
		assertEquals(8000, fe(p), "50 mB is less than a cycle");
		assertFalse(is(p, "lit"));
	}

	@Test
	void j13ChargingStationChargesTheBatteryInItsSlot() {
		BlockPos p = g.place("charging_station", 0, 1, 0);
		g.open(p);
		assertFalse(slot(0).m_5857_(new ItemStack(Items.f_42415_)), "only items with FE go in");
		charge(p, 20_000);
		g.tick(5);
		assertEquals(20_000, fe(p), "nothing to charge");
		assertTrue(drew("\"0%\""));
		slot(0).m_5852_(Game.stack("battery", 1));
		// Four ticks move 4000 FE, 1000 a tick, from the station into the battery, and 4000 of the
		// battery's 16,000 shows as 25%.
		g.tick(4);
		assertEquals(16_000, fe(p));
		assertEquals(4000, out(0).m_41783_().m_128451_("energy"));
		assertTrue(drew("\"25%\""));
		slot(0).m_5852_(Game.stack("low_battery", 1));
		g.tick(6);
		// Six ticks could move 6000 FE, but the low battery holds only 4000, so the station falls
		// from 16,000 to 12,000 and then stops.
		assertEquals(12_000, fe(p), "a full low battery (4000 FE) takes no more");
		assertTrue(drew("\"100%\""));
	}

	@Test
	void j15WireMovesFeFromTakeToGivePortsNearestFirstOrEvenly() {
		BlockPos src = g.place("fe_super_generator", -1, 1, 10);
		BlockPos w0 = g.place("provod", 0, 1, 10), w2 = g.place("provod", 2, 1, 10);
		g.place("provod", 1, 1, 10);
		BlockPos near = g.place("charging_station", 0, 1, 9), far = g.place("charging_station", 2, 1, 9);
		// Placing the middle wire links w0 to its neighbours, so both its west and east sides read
		// as connected.
		assertTrue(state(w0).m_61143_(com.galvizo.block.ProvodBlock.WEST) && state(w0).m_61143_(com.galvizo.block.ProvodBlock.EAST));
		charge(src, 100_000);
		g.tick(3);
		assertEquals(100_000, fe(src), "ports at 0 move nothing");
		assertEquals("Порт UP: нет резервуара", atPort(w0, Direction.UP, "klyuch", true, false));
		// Each sneaking wrench click moves the west port one step: the first click gives GIVE, the
		// second TAKE, so the port then draws from the generator.
		assertEquals("Порт WEST: GIVE (ПОСЛЕДОВАТЕЛЬНО)", atPort(w0, Direction.WEST, "klyuch", true, false));
		assertEquals("Порт WEST: TAKE (ПОСЛЕДОВАТЕЛЬНО)", atPort(w0, Direction.WEST, "klyuch", true, false));
		atPort(w0, Direction.NORTH, "klyuch", true, false);
		assertEquals("Порт NORTH: GIVE (ПОСЛЕДОВАТЕЛЬНО)", atPort(w2, Direction.NORTH, "klyuch", true, false));
		g.tick(1);
		// With one TAKE port at the lowest tier, 200 FE moves in a tick, and all of it goes to the
		// nearer GIVE port.
		assertEquals(99_800, fe(src));
		assertEquals(200, fe(near), "nearest first");
		assertEquals(0, fe(far));
		// A sneaking left-click with the wrench switches the port's distribution style; over two
		// ticks 400 FE then moves, split 200 to each station.
		assertEquals("Порт WEST: TAKE (ЦИКЛ)", atPort(w0, Direction.WEST, "klyuch", true, true));
		g.tick(2);
		assertEquals(99_400, fe(src));
		assertEquals(400, fe(near));
		assertEquals(200, fe(far), "split evenly");
	}

	@Test
	void slotCountProceduresReadSlot1OfThePlayersOpenMenu() {
		List<Predicate<Entity>> procs = List.of(Do10Procedure::execute, Ot5do10Procedure::execute, Ot10do20Procedure::execute, Ot20do30Procedure::execute,
				Ot30do40Procedure::execute, Ot40do50Procedure::execute, Ot50do60Procedure::execute, Ot60do70Procedure::execute, Ot70do80Procedure::execute,
				Ot80do90Procedure::execute, Ro16Procedure::execute, Do16Procedure::execute);
		// Procedure i is expected to be true exactly when the slot-1 count c lies in lo[i]..hi[i];
		// for example procedure 2 holds for 5 to 19, so it is true at 5, 15, 16 and 19.
		int[] lo = { 0, 5, 5, 20, 30, 40, 50, 60, 64, 0, 16, 0 }, hi = { 4, 15, 19, 29, 39, 49, 59, 64, 64, 63, 64, 15 };
		g.open(g.place("generator_diamond", 0, 1, 0));
		for (int c : new int[] { 0, 4, 5, 15, 16, 19, 20, 29, 30, 39, 40, 49, 50, 59, 60, 63, 64 }) {
			// A count of 0 is set as an empty stack rather than a stack of zero diamonds.
			slot(1).m_5852_(c == 0 ? ItemStack.f_41583_ : new ItemStack(Items.f_42415_, c));
			for (int i = 0; i < procs.size(); i++)
				assertEquals(c >= lo[i] && c <= hi[i], procs.get(i).test(g.player), "procedure " + i + " at " + c);
		}
		// Without a menu that maps its slots (the player's own inventory), the count reads as 0.
		g.player.m_6915_();
		// With no machine menu open the count reads as 0, so only the procedures whose range
		// starts at 0 return true.
		for (int i = 0; i < procs.size(); i++)
			assertEquals(lo[i] == 0, procs.get(i).test(g.player), "procedure " + i + " without a slot map");
	}

	@Test
	void wireTierOfTheTakePortLimitsWhatMovesPerTick() {
		BlockPos src = g.place("fe_super_generator", -1, 1, 0), w = g.place("provod", 0, 1, 0), dst = g.place("charging_station", 0, 1, -1);
		charge(src, 1_000_000);
		// Two wrench clicks make the west port TAKE, and one click makes the north port GIVE
		// toward the station.
		atPort(w, Direction.WEST, "klyuch", true, false);
		atPort(w, Direction.WEST, "klyuch", true, false);
		atPort(w, Direction.NORTH, "klyuch", true, false);
		String[] upgrades = { null, "truba_upgrade", "truba_upgrade_emerald", "truba_upgrade_diamond" };
		// FE moved in one tick for each tier of the TAKE port, starting with no upgrade installed.
		int[] rate = { 200, 2000, 4000, 8000 };
		int before = 0;
		for (int t = 0; t < 4; t++) {
			if (upgrades[t] != null)
				assertEquals("Порт WEST: улучшение установлено", atPort(w, Direction.WEST, upgrades[t], false, false));
			g.tick(1);
			assertEquals(rate[t], fe(dst) - before, "tier " + t);
			before = fe(dst);
		}
		// The old upgrade comes back to the player; a tier on the give side changes nothing.
		assertTrue(g.player.m_150109_().m_36063_(Game.stack("truba_upgrade_emerald", 1)));
		atPort(w, Direction.NORTH, "truba_upgrade", false, false);
		g.tick(1);
		assertEquals(8000, fe(dst) - before);
	}

	@Test
	void upgradesUseOnePressAndCompleteAfter1200Ticks() {
		BlockPos bio = g.place("bio_fuel_generator", 0, 1, 0);
		g.open(bio);
		slot(0).m_5852_(Game.stack("press_gold_2", 2));
		g.player.m_6915_();
		BlockPos th = g.place("thermal_generator", 3, 1, 0);
		g.open(th);
		slot(0).m_5852_(Game.stack("press_iron_2", 2));
		// After 1200 ticks neither machine is upgraded yet: the screen still shows 59 of 60
		// seconds, and the upgrade completes on the next tick.
		g.tick(1200);
		assertFalse(is(bio, "upgraded"));
		assertFalse(is(th, "upgraded"));
		assertTrue(is(bio, "lit"), "lit while upgrading");
		assertTrue(drew("\"upgrade 59/60s\""));
		g.tick(1);
		assertTrue(is(bio, "upgraded"));
		assertTrue(is(th, "upgraded"));
		assertEquals(1, out(0).m_41613_(), "thermal: one press used");
		// After the upgrade the thermal generator's capacity reads 100,000 FE and the bio fuel
		// generator's reads 400,000, each ten times the figure before it.
		assertTrue(drew("\"0FE/100000FE\""));
		var bioSlot = g.level.m_7702_(bio).getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null).getStackInSlot(0);
		assertEquals(Game.stack("press_gold_2", 1).toString(), bioSlot.toString(), "bio fuel: one press used");
		assertEquals(400_000, g.level.m_7702_(bio).getCapability(ForgeCapabilities.ENERGY, null).orElse(null).getMaxEnergyStored());
		// Twenty more ticks leave one press in each slot, so a finished upgrade takes no further
		// press.
		g.tick(20);
		assertEquals(1, out(0).m_41613_(), "an upgraded generator takes no second press");
		assertEquals(1, bioSlot.m_41613_());
	}
}
