/*
 * Drives the farm machines the way a player would, through one Game: blocks are placed and opened,
 * slots are filled through the opened screen, and energy is pushed in through the Forge energy
 * capability. The level is then advanced tick by tick, and the tests check block states, crop
 * ages, dropped item entities and the text the open screen draws. Slot indices given to put and
 * slot belong to whichever block was opened last, so each test opens a machine before filling it.
 * Inventories of machines that are not open are read through the item handler capability from
 * below.
 */
package com.galvizo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvizo.block.GnezdoBlock;
import com.galvizo.block.GreenhouseBlock;
import com.galvizo.block.WoodmillBlock;
import com.galvizo.block.entity.GnezdoBlockEntity;
import com.galvizo.block.entity.GreenhouseBlockEntity;
import com.galvizo.block.entity.MechanicalSwordsmanBlockEntity;
import com.galvizo.block.entity.WoodmillBlockEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

/** J25 mechanical swordsman, J26 nest, J27 woodmill, J28 greenhouse, J29 super muka, J31 plain blocks and items. */
class FarmJobsTest {
	/**
	 * JUnit's default per-method lifecycle builds a new instance for every test, so each test gets
	 * its own level and player.
	 */
	private final Game game = new Game();

	private void put(int slot, ItemStack stack) {
		game.player.f_36096_.m_38853_(slot).m_5852_(stack);
	}

	private ItemStack slot(int slot) {
		return game.player.f_36096_.m_38853_(slot).m_7993_();
	}


	/**
	 * Energy is not simulated (false) and goes in through the UP face; a block entity without that
	 * capability throws IllegalStateException.
	 */
	private void power(BlockPos pos, int fe) {
		game.level.m_7702_(pos).getCapability(ForgeCapabilities.ENERGY, Direction.UP).orElseThrow(IllegalStateException::new).receiveEnergy(fe, false);
	}

	private String screen() {
		return String.join("\n", game.screen());
	}

	private Chicken chicken(BlockPos pos) {
		Chicken c = EntityType.f_20555_.m_20615_(game.level);
		c.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
		game.level.m_7967_(c);
		return c;
	}

	/**
	 * Sums stack counts over every item entity in the level, not near one position, and skips
	 * those rejected by m_213877_. Tests that run several machines therefore see all their drops
	 * together.
	 */
	private int dropped(String id) {
		return game.level.allEntities().stream().filter(e -> e instanceof ItemEntity ie && !ie.m_213877_() && ie.m_32055_().m_41720_() == Game.item(id))
				.mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
	}

	/** Breaks the block as the game does for a player: playerWillDestroy, removal, then the block's drops for the held tool. */
	private void breakBlock(BlockPos pos) {
		// State and block entity are read before removal, because the drop step at the end needs
		// both after the block is gone.
		BlockState state = game.level.m_8055_(pos);
		BlockEntity be = game.level.m_7702_(pos);
		state.m_60734_().m_5707_(game.level, pos, state, game.player);
		game.level.m_7471_(pos, false);
		Block.m_49881_(state, game.level, pos, be, game.player, game.player.m_21205_());
	}

	/**
	 * from is inclusive and to is exclusive, so count(3, 19, id) covers the 16 slots 3 through 18.
	 */
	private int count(int from, int to, String id) {
		int n = 0;
		for (int i = from; i < to; i++)
			n += slot(i).m_41720_() == Game.item(id) ? slot(i).m_41613_() : 0;
		return n;
	}

	/**
	 * Reads through the DOWN face, so these indices are the handler's own and do not depend on
	 * which screen is open.
	 */
	private IItemHandler items(BlockPos pos) {
		return game.level.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.DOWN).orElseThrow(IllegalStateException::new);
	}

	private void set(int x, int y, int z, String id) {
		game.level.m_46597_(new BlockPos(x, y, z), Game.block(id).m_49966_());
	}

	private boolean is(int x, int y, int z, String id) {
		return game.level.m_8055_(new BlockPos(x, y, z)).m_60734_() == Game.block(id);
	}

	/**
	 * Always reads at y = 1 and casts to CropBlock, so a non-crop block there throws
	 * ClassCastException.
	 */
	private int age(int x, int z) {
		BlockState s = game.level.m_8055_(new BlockPos(x, 1, z));
		return ((CropBlock) s.m_60734_()).m_52305_(s);
	}

	@Test
	void swordsmanHitsItsColumnForFeKeepsXpAndGivesItBack() {
		BlockPos pos = game.place("mechanical_swordsman", 3, 1, 3);
		game.open(pos);
		put(0, Game.stack("minecraft:diamond_sword", 1));
		power(pos, 10000);
		MechanicalSwordsmanBlockEntity be = (MechanicalSwordsmanBlockEntity) game.level.m_7702_(pos);
		// Switching off first lets the next five ticks show that a chicken standing in the column
		// is left alone while the machine is disabled.
		game.press("OFF");
		Chicken inColumn = chicken(pos), outside = chicken(pos.m_122029_());
		game.tick(5);
		assertTrue(inColumn.m_6084_());
		game.press("ON");
		game.tick(1);
		assertFalse(inColumn.m_6084_());
		assertTrue(outside.m_6084_());
		// 10000 FE minus one hit leaves 8000, so a hit costs 2000 FE; the screen shows that as 8k.
		assertEquals(8000, be.getEnergyStorage().getEnergyStored());
		assertEquals(1, slot(0).m_41773_());
		int xp = be.getStoredXp();
		assertTrue(xp > 0);
		assertTrue(screen().contains("text \"8k/50kFE\""), screen());
		assertTrue(screen().contains("\"" + xp + "/10kXP\""), screen());
		// With this flag set, opening the machine again pays the stored XP to the player and
		// empties the store, as the next two assertions check.
		game.player.m_20260_(true);
		game.open(pos);
		assertEquals(xp, game.player.f_36079_);
		assertEquals(0, be.getStoredXp());
		breakBlock(pos);
		assertEquals(1, dropped("minecraft:diamond_sword"));
		assertEquals(1, dropped("mechanical_swordsman"));
	}

	@Test
	void swordsmanLootingRaisesTheDropsOfTheKillingHitAndOnlyWithLooting() {
		ItemStack looting = Game.stack("minecraft:diamond_sword", 1);
		looting.m_41663_(Enchantments.f_44982_, 3);
		int withLooting = 0;
		for (int k = 0; k < 2; k++)
			for (int i = 0; i < 8; i++) {
				BlockPos pos = game.place("mechanical_swordsman", 10 * i, 1, 10 + 10 * k);
				game.open(pos);
				put(0, k == 0 ? looting.m_41777_() : Game.stack("minecraft:diamond_sword", 1));
				power(pos, 2000);
				chicken(pos);
			}
		game.tick(1);
		// The box spans z 5 to 15 and x -5 to 80, so it picks up only the looting row (x 0 to 70
		// at z = 10).
		for (ItemEntity e : game.level.m_45976_(ItemEntity.class, new AABB(-5, -5, 5, 80, 5, 15)))
			withLooting += e.m_32055_().m_41720_() == Game.item("minecraft:chicken") ? e.m_32055_().m_41613_() : 0;
		assertTrue(withLooting > 8, "8 kills with looting dropped " + withLooting);
		// The plain row must drop exactly one chicken per kill, which makes the level-wide total
		// minus the looting share exactly 8.
		assertEquals(8, dropped("minecraft:chicken") - withLooting);
	}

	@Test
	void swordsmanNeedsFeAndTakesAnyDamageableTool() {
		BlockPos pos = game.place("mechanical_swordsman", 3, 1, 3);
		game.open(pos);
		put(0, Game.stack("lamp", 1));
		// 1999 FE is one short of a 2000 FE hit, so three ticks pass with the chicken still at 4.0
		// health. One more FE allows a single hit, which lowers it to 3.0.
		power(pos, 1999);
		Chicken c = chicken(pos);
		game.tick(3);
		assertEquals(4.0F, c.m_21223_());
		power(pos, 1);
		game.tick(1);
		assertEquals(3.0F, c.m_21223_());
		assertEquals(1, slot(0).m_41773_());
		assertTrue(screen().contains("5.0с"), screen());
	}

	@Test
	void nestCapturesAChickenLaysEggsOnItsTimerAndLetsItGoWhenBroken() {
		BlockPos pos = game.place("gnezdo", 3, 1, 3);
		GnezdoBlockEntity nest = (GnezdoBlockEntity) game.level.m_7702_(pos);
		game.tick(20);
		assertNull(nest.getChickenUUID());
		// Both chickens spawn at the nest, but only the first, c, is captured; the other stays
		// free.
		Chicken c = chicken(pos), other = chicken(pos);
		game.tick(1);
		assertEquals(c.m_20148_(), nest.getChickenUUID());
		assertTrue(c.m_21525_() && c.m_19880_().contains(GnezdoBlockEntity.TAG_OCCUPIED));
		assertFalse(other.m_21525_());
		int timer = nest.getEggTimer();
		// The egg timer is drawn between 2400 and 4800 ticks. No egg appears after exactly that
		// many ticks, and one appears on the tick after.
		assertTrue(timer >= 2400 && timer <= 4800, "timer " + timer);
		game.tick(timer);
		assertEquals(0, dropped("minecraft:egg"));
		game.tick(1);
		assertEquals(1, dropped("minecraft:egg"));
		Direction facing = game.level.m_8055_(pos).m_61143_(GnezdoBlock.FACING);
		breakBlock(pos);
		assertFalse(c.m_21525_() || c.m_19880_().contains(GnezdoBlockEntity.TAG_OCCUPIED));
		assertEquals(1, dropped("galvizo:gnezdo"));
		// A freed chicken is put 1.5 blocks out along the facing. For example, at z = 3 with a
		// facing z step of 1, it lands at 3 + 0.5 + 1.5 = 5.0.
		assertEquals(pos.m_123343_() + 0.5 + 1.5 * facing.m_122431_(), c.m_20189_(), 1e-9);
	}

	@Test
	void nestLetsGoOfADeadChickenAndTakesTheNextOneNotAnotherNestsChicken() {
		BlockPos a = game.place("gnezdo", 3, 1, 3), b = game.place("gnezdo", 5, 1, 3);
		Chicken first = chicken(a);
		game.tick(1);
		// The captured chicken is moved onto nest b. Nest b must not take it, and nest a pulls it
		// back to its own x centre of 3.5.
		first.m_6034_(b.m_123341_() + 0.5, 1, b.m_123343_() + 0.5);
		game.tick(1);
		GnezdoBlockEntity nestA = (GnezdoBlockEntity) game.level.m_7702_(a), nestB = (GnezdoBlockEntity) game.level.m_7702_(b);
		assertEquals(first.m_20148_(), nestA.getChickenUUID());
		assertNull(nestB.getChickenUUID());
		assertEquals(a.m_123341_() + 0.5, first.m_20185_(), 1e-9);
		// 10 damage kills a chicken. The 25 ticks give nest a time to notice and clear its UUID,
		// so it can take the next chicken.
		first.m_6469_(game.level.m_269111_().m_269264_(), 10);
		game.tick(25);
		assertNull(nestA.getChickenUUID());
		Chicken second = chicken(a);
		game.tick(1);
		assertEquals(second.m_20148_(), nestA.getChickenUUID());
		assertNotNull(nestA.findChicken(game.level));
	}

	@Test
	void woodmillPlantsGrowsAndFellsATreeIntoItsSlots() {
		BlockPos pos = game.place("woodmill", 3, 1, 3);
		// front is the block beside the woodmill in its FACING direction. The block placed under
		// front is the soil a sapling needs there.
		BlockPos front = pos.m_121945_(game.level.m_8055_(pos).m_61143_(WoodmillBlock.FACING));
		game.level.m_46597_(front.m_7495_(), Blocks.f_50493_.m_49966_());
		game.open(pos);
		put(0, Game.stack("minecraft:oak_sapling", 2));
		put(1, Game.stack("super_muka", 2));
		put(2, Game.stack("minecraft:diamond_axe", 1));
		game.press("OFF");
		power(pos, 20000);
		game.tick(5);
		assertTrue(game.level.m_8055_(front).m_60795_());
		game.press("ON");
		game.tick(600);
		int logs = count(3, 19, "minecraft:oak_log");
		assertTrue(logs >= 4 && logs <= 6, "logs " + logs);
		// The axe's m_41773_ value equals the number of logs, one per log cut. Both super_muka are
		// used up while the tree grows.
		assertEquals(logs, slot(2).m_41773_());
		assertEquals(0, slot(1).m_41613_());
		assertEquals(Game.block("minecraft:oak_sapling"), game.level.m_8055_(front).m_60734_());
		for (int y = 1; y <= 10; y++)
			assertTrue(game.level.m_8055_(front.m_6630_(y)).m_60795_());
		WoodmillBlockEntity be = (WoodmillBlockEntity) game.level.m_7702_(pos);
		// More than 400 FE plus 100 FE per log was spent. With 5 logs, for example, fewer than
		// 19100 FE may remain.
		assertTrue(be.getEnergyStored() < 20000 - 400 - logs * 100, "" + be.getEnergyStored());
		int fe = be.getEnergyStored();
		// A whole multiple of 1000 prints as e.g. "18k", anything else with one decimal, e.g.
		// 18300 as "18.3k".
		assertTrue(screen().contains("\"" + (fe % 1000 == 0 ? fe / 1000 + "k" : String.format("%.1fk", fe / 1000.0)) + "/50kFE\""), screen());
		breakBlock(pos);
		assertEquals(logs, dropped("minecraft:oak_log"));
		assertEquals(1, dropped("woodmill"));
	}

	@Test
	void woodmillFellsTheConnectedTreeInsideItsAreaOnlyAndStopsWithoutSoil() {
		// Logs are set at (20, 1..3, 19), at (21, 4, 20) touching diagonally, and in a row at x 21
		// to 25. Expected cut: 3 trunk + 1 diagonal + 4 row logs (x 21 to 24) = 8. The log at x =
		// 25 is outside the area, the one at y = 0 is below it, and the one at y = 6 is
		// unconnected across the gap at y = 5. The leaves are also cleared but are not counted.
		BlockPos pos = game.place("woodmill", 20, 1, 20);
		for (int y = 1; y <= 3; y++)
			set(20, y, 19, "minecraft:oak_log");
		set(21, 4, 20, "minecraft:oak_log");
		set(19, 3, 19, "minecraft:oak_leaves");
		for (int x = 21; x <= 25; x++)
			set(x, 1, 19, "minecraft:oak_log");
		set(19, 0, 19, "minecraft:oak_log");
		set(20, 6, 19, "minecraft:oak_log");
		game.open(pos);
		put(0, Game.stack("minecraft:oak_sapling", 1));
		put(2, Game.stack("minecraft:diamond_axe", 1));
		power(pos, 20000);
		game.tick(300);
		assertEquals(8, count(3, 19, "minecraft:oak_log"));
		for (int[] p : new int[][] { { 20, 1, 19 }, { 20, 3, 19 }, { 21, 4, 20 }, { 19, 3, 19 }, { 24, 1, 19 } })
			assertTrue(game.level.m_8055_(new BlockPos(p[0], p[1], p[2])).m_60795_(), p[0] + "," + p[1] + "," + p[2]);
		assertTrue(is(25, 1, 19, "minecraft:oak_log") && is(19, 0, 19, "minecraft:oak_log") && is(20, 6, 19, "minecraft:oak_log"));
		WoodmillBlockEntity be = (WoodmillBlockEntity) game.level.m_7702_(pos);
		// Only the woodmill's own position got stone below it, so nothing lies under front at (20,
		// 0, 19) and the machine switches itself off. Adding dirt afterwards replants nothing
		// until ON is pressed.
		assertFalse(be.isEnabled());
		set(20, 0, 19, "minecraft:dirt");
		game.tick(2);
		assertTrue(game.level.m_8055_(new BlockPos(20, 1, 19)).m_60795_());
		game.press("ON");
		game.tick(1);
		assertTrue(is(20, 1, 19, "minecraft:oak_sapling"));
	}

	@Test
	void woodmillWaitsForAnAxeAndSwitchesOffWhenItsOutputIsFull() {
		// Here front is (3, 1, 2), so its soil goes at (3, 0, 2).
		BlockPos pos = game.place("woodmill", 3, 1, 3);
		set(3, 0, 2, "minecraft:dirt");
		game.open(pos);
		put(0, Game.stack("minecraft:oak_sapling", 1));
		power(pos, 1000);
		game.tick(10);
		assertTrue(is(3, 1, 2, "minecraft:air"));
		put(2, Game.stack("minecraft:iron_axe", 1));
		game.tick(1);
		assertTrue(is(3, 1, 2, "minecraft:oak_sapling"));
		set(3, 1, 2, "minecraft:oak_log");
		// Every output slot (3 to 18) is filled, so the log cut next cannot be stored. It drops as
		// an item entity, costs one point of axe wear, and the machine switches off.
		for (int i = 3; i < 19; i++)
			put(i, Game.stack("minecraft:dirt", 64));
		game.tick(3);
		assertTrue(is(3, 1, 2, "minecraft:air"));
		assertFalse(((WoodmillBlockEntity) game.level.m_7702_(pos)).isEnabled());
		assertEquals(1, dropped("minecraft:oak_log"));
		assertEquals(1, slot(2).m_41773_());
	}

	@Test
	void greenhouseGrowsSeedsWithALampAndFeAndShowsEnergyAndTime() {
		BlockPos pos = game.place("greenhouse", 3, 1, 3);
		GreenhouseBlockEntity be = (GreenhouseBlockEntity) game.level.m_7702_(pos);
		game.open(pos);
		put(1, Game.stack("minecraft:wheat_seeds", 2));
		power(pos, 1000);
		game.tick(3);
		assertFalse(be.isGrowing());
		// With seeds but no lamp, nothing grows and the time shows "0s".
		assertTrue(screen().contains("\"0s\""));
		put(0, Game.stack("lamp", 1));
		game.tick(1);
		assertTrue(game.level.m_8055_(pos).m_61143_(GreenhouseBlock.WORKING));
		assertEquals(1, slot(1).m_41613_());
		assertEquals(1, slot(0).m_41773_());
		assertTrue(screen().contains("\"500/50kFE\""), screen());
		// Starting a cycle takes one seed, wears the lamp by one and spends 500 of the 1000 FE.
		// The 1200-tick cycle is shown as 60 s.
		assertTrue(screen().contains("\"60s\""), screen());
		game.tick(1200);
		assertEquals(1, count(4, 20, "minecraft:wheat"));
		// Slot 1 ends with at least 2 seeds: the one left plus any returned by the harvest.
		assertTrue(slot(1).m_41613_() >= 2);
		game.tick(1);
		assertTrue(be.isGrowing());
		// The next tick starts a second cycle, which spends the remaining 500 FE.
		assertEquals(0, be.getEnergyStored());
	}

	@Test
	void greenhouseGrowsTheCropOfAnotherModsSeed() {
		Item seeds = BuiltInRegistries.ITEM.register(new ResourceLocation("othermod", "rice_seeds"), new Item(new Item.Properties()));
		// The crop block's override returns the new seed item. Together with the tag entry below,
		// that is the only link this test makes between seed and crop.
		BuiltInRegistries.BLOCK.register(new ResourceLocation("othermod", "rice"), new CropBlock(BlockBehaviour.Properties.m_284310_()) {
			@Override
			protected ItemLike m_6404_() {
				return seeds;
			}
		});
		GreenhouseBlockEntity.SEED_TAG.fill("othermod:rice_seeds");
		BlockPos pos = game.place("greenhouse", 3, 1, 3);
		game.open(pos);
		put(0, Game.stack("lamp", 1));
		put(1, new ItemStack(seeds, 2));
		power(pos, 1000);
		game.tick(1);
		assertTrue(((GreenhouseBlockEntity) game.level.m_7702_(pos)).isGrowing());
		assertEquals(1, slot(1).m_41613_());
	}

	@Test
	void greenhouseCycleLengthAndCostFollowTheLampAndSuperMuka() {
		String[][] setups = { { "lamp", "" }, { "gold_lamp", "" }, { "em_lamp", "" }, { "dia_lamp", "" }, { "dia_lamp", "super_muka" } };
		// Each row pairs a setup with {cycle ticks, FE per cycle}. Each lamp tier shortens the
		// cycle by 300 ticks and costs 250 FE more, and super_muka with the top lamp gives 20
		// ticks for 3000 FE.
		int[][] expected = { { 1200, 500 }, { 900, 750 }, { 600, 1000 }, { 300, 1250 }, { 20, 3000 } };
		BlockPos[] at = new BlockPos[setups.length];
		for (int i = 0; i < setups.length; i++) {
			at[i] = game.place("greenhouse", 3 + 2 * i, 1, 10);
			game.open(at[i]);
			put(0, Game.stack(setups[i][0], 1));
			put(1, Game.stack("minecraft:carrot", 1));
			if (!setups[i][1].isEmpty())
				put(3, Game.stack(setups[i][1], 1));
			power(at[i], 5000);
		}
		game.tick(1);
		for (int i = 0; i < setups.length; i++)
			assertEquals(5000 - expected[i][1], ((GreenhouseBlockEntity) game.level.m_7702_(at[i])).getEnergyStored(), setups[i][0] + setups[i][1]);
		int[] done = new int[setups.length];
		// The one carrot in slot 1 is taken at start. done records the first tick on which slot 1
		// holds a carrot again, which is the cycle length; for the plain lamp that is t = 1200.
		// The loop runs to 1201 to leave room for the longest cycle.
		for (int t = 1; t <= 1201; t++) {
			game.tick(1);
			for (int i = 0; i < setups.length; i++)
				if (done[i] == 0 && items(at[i]).getStackInSlot(1).m_41613_() > 0)
					done[i] = t;
		}
		for (int i = 0; i < setups.length; i++)
			assertEquals(expected[i][0], done[i], setups[i][0] + setups[i][1]);
		assertEquals(0, items(at[4]).getStackInSlot(3).m_41613_());
	}

	@Test
	void greenhouseWaitsForRoomTakesFeFromABatteryAndStopsWhenTheLampWearsOut() {
		BlockPos full = game.place("greenhouse", 3, 1, 3);
		game.open(full);
		put(0, Game.stack("lamp", 1));
		put(1, Game.stack("minecraft:wheat_seeds", 64));
		// Slots 4 to 19 are full, so the first greenhouse must not start, and it keeps all 64
		// seeds.
		for (int i = 4; i < 20; i++)
			put(i, Game.stack("minecraft:dirt", 64));
		power(full, 1000);
		BlockPos battery = game.place("greenhouse", 5, 1, 3);
		game.open(battery);
		put(0, Game.stack("lamp", 1));
		put(1, Game.stack("minecraft:wheat_seeds", 1));
		ItemStack cell = Game.stack("battery", 1);
		// This greenhouse gets no direct power. Its 500 FE cycle comes from the battery item's 800
		// FE, leaving 300.
		cell.getCapability(ForgeCapabilities.ENERGY).orElseThrow(IllegalStateException::new).receiveEnergy(800, false);
		put(2, cell);
		BlockPos worn = game.place("greenhouse", 7, 1, 3);
		game.open(worn);
		ItemStack lamp = Game.stack("lamp", 1);
		// The lamp is set one use short of its limit, so starting the first cycle uses it up, and
		// on the next tick the greenhouse stops with WORKING false.
		lamp.m_41721_(lamp.m_41776_() - 1);
		put(0, lamp);
		put(1, Game.stack("minecraft:wheat_seeds", 1));
		power(worn, 1000);
		game.tick(1);
		assertFalse(((GreenhouseBlockEntity) game.level.m_7702_(full)).isGrowing());
		assertEquals(64, items(full).getStackInSlot(1).m_41613_());
		assertTrue(((GreenhouseBlockEntity) game.level.m_7702_(battery)).isGrowing());
		assertEquals(300, items(battery).getStackInSlot(2).getCapability(ForgeCapabilities.ENERGY).orElseThrow(IllegalStateException::new).getEnergyStored());
		assertTrue(items(worn).getStackInSlot(0).m_41619_());
		game.tick(1);
		assertFalse(((GreenhouseBlockEntity) game.level.m_7702_(worn)).isGrowing());
		assertFalse(game.level.m_8055_(worn).m_61143_(GreenhouseBlock.WORKING));
		assertEquals(0, items(worn).getStackInSlot(1).m_41613_());
	}

	@Test
	void superMukaBoneMealsTheThreeByThreeAroundTheCropItIsUsedOn() {
		// Farmland with wheat covers x 2 to 5 and z 2 to 4, so the 3 by 3 around (3, 3) leaves
		// column x = 5 outside.
		for (int x = 2; x <= 5; x++)
			for (int z = 2; z <= 4; z++) {
				set(x, 0, z, "minecraft:farmland");
				set(x, 1, z, "minecraft:wheat");
			}
		ItemStack muka = Game.stack("super_muka", 3);
		game.use(new BlockPos(3, 1, 3), muka);
		assertEquals(2, muka.m_41613_());
		// One use takes one item, lifts the target crop to age 2 and its neighbours to age 4, and
		// leaves (5, 3) at 0. A second use lifts the centre to 4 and (4, 2) to 7.
		assertEquals(2, age(3, 3));
		assertEquals(4, age(2, 2));
		assertEquals(4, age(4, 4));
		assertEquals(0, age(5, 3));
		game.use(new BlockPos(3, 1, 3), muka);
		assertEquals(4, age(3, 3));
		assertEquals(7, age(4, 2));
		set(3, 0, 8, "minecraft:stone");
		// Used on stone, the last item is still taken, and no crop changes.
		game.use(new BlockPos(3, 0, 8), muka);
		assertEquals(0, muka.m_41613_());
		assertEquals(0, age(5, 3));
	}

	@Test
	void plainBlocksPlaceAndDropThemselvesAndItemsCarryWhatTheirUsersNeed() {
		String[] blocks = { "base_blokck", "testss", "tecnical", "strong_glass", "super_ugol_block" };
		for (int i = 0; i < blocks.length; i++) {
			BlockPos pos = game.place(blocks[i], 3 + 2 * i, 1, 3);
			assertTrue(is(pos.m_123341_(), 1, 3, "galvizo:" + blocks[i]), blocks[i]);
			// The pickaxe is handed over after place, since place puts the block's item in the
			// main hand.
			game.player.m_21008_(InteractionHand.MAIN_HAND, Game.stack("minecraft:diamond_pickaxe", 1));
			breakBlock(pos);
			assertTrue(game.level.m_8055_(pos).m_60795_());
			assertEquals(1, dropped("galvizo:" + blocks[i]), blocks[i]);
		}
		String[] lamps = { "lamp", "gold_lamp", "em_lamp", "dia_lamp" };
		for (int i = 0; i < lamps.length; i++) {
			ItemStack lamp = Game.stack(lamps[i], 1);
			assertTrue(lamp.m_41763_(), lamps[i]);
			// Durability doubles per tier: 64, 128, 256, 512.
			assertEquals(64 << i, lamp.m_41776_(), lamps[i]);
			assertEquals(1, lamp.m_41741_(), lamps[i]);
		}
		for (String id : new String[] { "press_diamand", "press_gold_2", "press_iron", "press_emerald_2", "drill_bit", "gold_bit", "diamond_bit", "drill_base",
				"tungsten_filament", "bio_toplivo", "super_ugol" }) {
			assertFalse(Game.stack(id, 1).m_41763_(), id);
			assertEquals(64, Game.stack(id, 1).m_41741_(), id);
		}
	}
}
