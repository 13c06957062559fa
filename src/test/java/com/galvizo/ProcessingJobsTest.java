/*
 * Drives each machine of the mod as a player would: place blocks, open a menu, put stacks into its
 * slots, press named screen buttons and tick, then check slots, chat replies and drawn screen
 * lines. slotOf, put and slot act on whatever menu is open, so a test opens the right machine (or
 * reopens a filter) before reading or writing. usePort and wrench aim at a pipe port and return
 * the newest chat message. pressLine builds the press, pipe, pipe, press row that the pipe and
 * filter tests share.
 */
package com.galvizo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.galvizo.block.IncubatorBlock;
import com.galvizo.block.TrubapredmBlock;
import com.galvizo.client.gui.FiltrintScreen;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/** J17 item pipe, J20 filter, J21 press, J22 disassembler, J23 incubator, J24 damager: used as a player uses them. */
class ProcessingJobsTest {
	/**
	 * JUnit makes a new instance per test method by default, so each test has its own Game.
	 */
	private final Game g = new Game();

	/** The open menu's slot bound to the machine's slot id. */
	@SuppressWarnings("unchecked")
	private Slot slotOf(int id) {
		// An id the open menu lacks gives null, so put or slot on it throws NullPointerException.
		return ((Supplier<Map<Integer, Slot>>) g.player.f_36096_).get().get(id);
	}

	private void put(int id, ItemStack stack) {
		slotOf(id).m_5852_(stack);
	}

	/**
	 * Count then item id, e.g. "2 press_diamand"; an empty slot reads "0 air".
	 */
	private String slot(int id) {
		return slotOf(id).m_7993_().toString();
	}


	private boolean draws(String part) {
		// Substring match per screen line; the quote in text "0%" keeps it from matching text
		// "50%".
		return g.screen().stream().anyMatch(s -> s.contains(part));
	}

	/** Stands the player off the pipe and turns it to look at the pipe's port on that side (across, when a block is there). */
	private void aim(BlockPos pipe, Direction port) {
		// With air beside the port, the player looks along it from 2 blocks out. With a block
		// there, it stands 2 above (2 east for UP or DOWN ports) and aims 0.4 from the centre
		// toward the port.
		boolean open = g.level.m_8055_(pipe.m_121945_(port)).m_60795_();
		Vec3 target = Vec3.m_82512_(pipe).m_82520_(open ? 0 : port.m_122429_() * 0.4, open ? 0 : port.m_122430_() * 0.4, open ? 0 : port.m_122431_() * 0.4);
		Direction off = open ? port : port.m_122434_() == Direction.Axis.Y ? Direction.EAST : Direction.UP;
		Vec3 eye = target.m_82520_(off.m_122429_() * 2, off.m_122430_() * 2, off.m_122431_() * 2);
		Vec3 v = target.m_82546_(eye).m_82541_();
		// Feet go eye height below eye so the view starts there. E.g. pipe (1,1,3), WEST port
		// facing press A: target (1.1,1.5,3.5), eye (1.1,3.5,3.5), v (0,-1,0), so yaw 0 and pitch
		// 90, straight down.
		g.player.m_7678_(eye.f_82479_, eye.f_82480_ - g.player.m_20192_(), eye.f_82481_,
				(float) -Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)), (float) Math.toDegrees(Math.asin(-v.f_82480_)));
	}

	/** Right-clicks the pipe's port with the item, sneaking or not; returns what the player is told. */
	private String usePort(BlockPos pipe, Direction port, ItemStack held, boolean sneak) {
		aim(pipe, port);
		g.player.m_20260_(sneak);
		g.use(pipe, held);
		g.player.m_20260_(false);
		List<Component> m = g.player.messages;
		return m.isEmpty() ? "" : m.get(m.size() - 1).getString();
	}

	/**
	 * Per the asserts, 1 sneak-click on a fresh port facing a machine gives TAKE and 2 give GIVE;
	 * the last, plain click reports the mode.
	 */
	private String wrench(BlockPos pipe, Direction port, int sneakClicks) {
		for (int i = 0; i < sneakClicks; i++)
			usePort(pipe, port, Game.stack("klyuch", 1), true);
		return usePort(pipe, port, Game.stack("klyuch", 1), false);
	}

	/** Press A (on, pressing diamonds and gold) - pipe - pipe - press B; the pipe takes from A and gives to B. */
	private BlockPos[] pressLine(int diamonds, int gold) {
		// A row along x at y 1, z 3: A at 0, pipes at 1 and 2, B at 3, so p1's WEST port faces A
		// and p2's EAST port faces B; callers read the result as l[0] to l[3].
		BlockPos a = g.place("press_machine", 0, 1, 3), p1 = g.place("truba_predm", 1, 1, 3), p2 = g.place("truba_predm", 2, 1, 3), b = g.place("press_machine", 3, 1, 3);
		g.open(a);
		put(0, new ItemStack(Items.f_42415_, diamonds));
		put(1, new ItemStack(Items.f_42417_, gold));
		g.press("button_vkl");
		assertEquals("Порт WEST: TAKE (ПОСЛЕДОВАТЕЛЬНО)", wrench(p1, Direction.WEST, 1));
		assertEquals("Порт EAST: GIVE (ПОСЛЕДОВАТЕЛЬНО)", wrench(p2, Direction.EAST, 2));
		return new BlockPos[] { a, p1, p2, b };
	}

	private int energy(ItemStack stack) {
		return stack.getCapability(ForgeCapabilities.ENERGY).map(e -> e.getEnergyStored()).orElse(-1);
	}

	private long chickens() {
		return g.level.allEntities().stream().filter(e -> e instanceof Chicken).count();
	}

	@Test
	void itemPipeCarriesPressedItemsFromOneMachineToAnother() {
		BlockPos[] l = pressLine(2, 2);
		assertTrue(g.level.m_8055_(l[1]).m_61143_(TrubapredmBlock.WEST));
		// Mistakes the wrench refuses: a port facing the next pipe, and one facing nothing.
		assertEquals("Порт EAST: соединение с трубой", usePort(l[1], Direction.EAST, Game.stack("klyuch", 1), true));
		assertEquals("Порт NORTH: нет резервуара", usePort(l[1], Direction.NORTH, Game.stack("klyuch", 1), true));
		assertEquals("Порт EAST: NULL (ПОСЛЕДОВАТЕЛЬНО)", wrench(l[1], Direction.EAST, 0));
		g.tick(210);
		g.open(l[3]);
		// B's input lanes receive A's output: 2 of each in tick(210), at 100 ticks a pressing, and
		// A's output slots 4 and 5 end empty.
		assertEquals("2 press_diamand", slot(0));
		assertEquals("2 press_gold", slot(1));
		g.open(l[0]);
		assertEquals("0 air", slot(4));
		assertEquals("0 air", slot(5));
	}

	@Test
	void itemPipeDropsWhatNeitherATargetNorTheSourceTakesBack() {
		// Press B is reached through two give ports, so its room of 2 is counted twice and 4 leave A's
		// output slot; A's full lane has no room to take the other 2 back.
		BlockPos a = g.place("press_machine", 0, 1, 3), p1 = g.place("truba_predm", 1, 1, 3), b = g.place("press_machine", 2, 1, 3);
		g.place("truba_predm", 1, 1, 4);
		BlockPos p2 = g.place("truba_predm", 2, 1, 4);
		g.open(a);
		put(0, Game.stack("minecraft:diamond", 64));
		put(4, Game.stack("press_diamand", 10));
		g.open(b);
		put(0, Game.stack("press_diamand", 62));
		wrench(p1, Direction.WEST, 1);
		wrench(p1, Direction.EAST, 2);
		wrench(p2, Direction.NORTH, 2);
		g.tick(10);
		assertEquals("64 press_diamand", slot(0));
		g.open(a);
		int dropped = g.level.allEntities().stream().mapToInt(e -> e instanceof ItemEntity ie ? ie.m_32055_().m_41613_() : 0).sum();
		// A is never switched on: 10 in slot 4 minus the 4 sent leaves 6, and the 2 that B had no
		// room for are dropped, 8 in all.
		assertEquals(8, slotOf(4).m_7993_().m_41613_() + dropped);
	}

	@Test
	void filterGoesOnAPortAndOpensItsScreen() {
		BlockPos[] l = pressLine(3, 3);
		ItemStack filters = Game.stack("filtr", 2);
		// Mistakes: a port toward the other pipe, then an empty hand on a port with no filter.
		assertEquals("Порт EAST: соединение с трубой", usePort(l[1], Direction.EAST, filters, false));
		assertEquals("Порт WEST: фильтр не установлен", usePort(l[1], Direction.WEST, ItemStack.f_41583_, false));
		assertEquals(2, filters.m_41613_());
		assertEquals("Порт WEST: фильтр установлен", usePort(l[1], Direction.WEST, filters, false));
		assertEquals(1, filters.m_41613_());
		assertTrue(Minecraft.m_91087_().f_91080_ instanceof FiltrintScreen);
		assertTrue(draws("white_label.png") && draws("black_label.png") && draws("text \"TAKE\""));
		// The filter menu is open now, and its slot 0 is a whitelist entry (see the next test). So
		// only press_gold reaches B: 2 of them and no press_diamand.
		put(0, Game.stack("press_gold", 1));
		g.tick(210);
		assertEquals("Порт WEST: фильтр уже стоит", usePort(l[1], Direction.WEST, filters, false));
		assertEquals(1, filters.m_41613_());
		assertEquals("1 press_gold", slot(0));
		g.open(l[3]);
		assertEquals("0 air", slot(0));
		assertEquals("2 press_gold", slot(1));
	}

	@Test
	void filterWhitelistAndBlacklist() {
		BlockPos[] l = pressLine(10, 10);
		usePort(l[1], Direction.WEST, Game.stack("filtr", 1), false);
		g.tick(10);
		// Items held back stay in A's output and pass once allowed, so a count can rise by 2: row
		// 2's blocked press_gold comes with row 3's, and row 3's press_diamand with row 4's.
		String[][] cases = {
				// whitelist, blacklist, press_diamand and press_gold that B holds after each pressing
				{ null, null, "1 press_diamand", "1 press_gold" },
				{ "press_diamand", null, "2 press_diamand", "1 press_gold" },
				{ null, "press_diamand", "2 press_diamand", "3 press_gold" },
				{ "press_diamand", "press_diamand", "4 press_diamand", "3 press_gold" } };
		for (String[] c : cases) {
			// An empty-handed click on a filtered port reopens its menu, needed as the previous
			// pass left B's menu open.
			usePort(l[1], Direction.WEST, ItemStack.f_41583_, false);
			put(0, c[0] == null ? ItemStack.f_41583_ : Game.stack(c[0], 1));
			put(9, c[1] == null ? ItemStack.f_41583_ : Game.stack(c[1], 1));
			g.tick(100);
			g.open(l[3]);
			assertEquals(c[2], slot(0), String.join(",", c));
			assertEquals(c[3], slot(1), String.join(",", c));
		}
		// A filter on the giving port sorts too: press_gold only, so press_diamand stays in A.
		usePort(l[2], Direction.EAST, Game.stack("filtr", 1), false);
		put(0, Game.stack("press_gold", 1));
		// With p1's lists cleared, only p2's filter sorts: 2 press_gold (row 4's held one and a
		// fresh one) reach B and 1 press_diamand stays in A's slot 4.
		usePort(l[1], Direction.WEST, ItemStack.f_41583_, false);
		put(0, ItemStack.f_41583_);
		put(9, ItemStack.f_41583_);
		g.tick(100);
		g.open(l[3]);
		assertEquals("4 press_diamand", slot(0));
		assertEquals("5 press_gold", slot(1));
		g.open(l[0]);
		assertEquals("1 press_diamand", slot(4));
	}

	@Test
	void pressMachinePressesEachLaneWhileOn() {
		BlockPos p = g.place("press_machine", 0, 1, 3);
		g.open(p);
		put(0, new ItemStack(Items.f_42415_, 3));
		put(1, Game.stack("press_gold", 1));
		put(3, new ItemStack(Items.f_42416_, 1));
		// Mistakes the slots refuse: coal, and a plate pressed twice already.
		assertFalse(slotOf(2).m_5857_(new ItemStack(Items.f_42413_)));
		assertFalse(slotOf(0).m_5857_(Game.stack("press_diamand_2", 1)));
		g.tick(100);
		assertTrue(draws("fdg.png") && !draws("on.png") && draws("text \"0%\""));
		g.press("button_vkl");
		g.tick(50);
		assertTrue(draws("on.png") && draws("text \"50%\""));
		g.tick(50);
		// Lane i's result goes to slot i + 4: 3 diamonds drop to 2 with 1 press_diamand in slot 4,
		// press_gold becomes press_gold_2 in slot 5, and iron becomes press_iron in slot 7.
		assertEquals("2 diamond", slot(0));
		assertEquals("1 press_diamand", slot(4));
		assertEquals("1 press_gold_2", slot(5));
		assertEquals("1 press_iron", slot(7));
		assertTrue(draws("text \"2\" at 131,71") && draws("text \"0\" at 212,71"));
		g.press("button_vykl");
		g.tick(150);
		assertEquals("2 diamond", slot(0));
		assertTrue(draws("fdg.png") && draws("text \"0%\""));
	}

	@Test
	void disassemblerTakesDrillsApart() {
		BlockPos d = g.place("disassembler", 0, 1, 3);
		g.open(d);
		assertFalse(slotOf(0).m_5857_(Game.stack("drill_base", 1)));
		put(0, Game.stack("drill_gold", 2));
		g.tick(50);
		assertTrue(draws("text \"50%\""));
		g.tick(50);
		// 100 ticks a drill: 2 gold drills become 1, with 1 drill_base and 1 gold_bit out.
		assertEquals("1 drill_gold", slot(0));
		assertEquals("1 drill_base", slot(1));
		assertEquals("1 gold_bit", slot(2));
		g.tick(100);
		assertEquals("2 drill_base", slot(1));
		assertEquals("2 gold_bit", slot(2));
		// An iron drill waits while the bit slot still holds gold bits.
		put(0, Game.stack("drill_iron", 1));
		g.tick(120);
		assertEquals("1 drill_iron", slot(0));
		assertTrue(draws("text \"0%\""));
		put(2, ItemStack.f_41583_);
		g.tick(100);
		assertEquals("3 drill_base", slot(1));
		assertEquals("1 drill_bit", slot(2));
	}

	@Test
	void incubatorHatchesEggsWithALampAndEnergy() {
		BlockPos inc = g.place("incubator", 0, 1, 3);
		for (int i = 0; i < 2; i++)
			g.level.m_7702_(inc).getCapability(ForgeCapabilities.ENERGY, Direction.UP).ifPresent(e -> e.receiveEnergy(10000, false));
		g.open(inc);
		for (int i = 1; i <= 16; i++)
			put(i, new ItemStack(Items.f_42521_, 4));
		put(17, Game.stack("dia_lamp", 1));
		g.tick(5);
		assertTrue(draws("text \"20k/100kFE\"") && draws("text \"0/15s\""));
		g.press("button_on");
		g.tick(200);
		assertTrue(draws("text \"9/15s\""));
		g.tick(102);
		// tick(302) spans one 15 s dia_lamp cycle: one egg from each of the 16 slots, 16
		// bone_meal, 4k FE spent.
		assertEquals("3 egg", slot(1));
		assertEquals("3 egg", slot(16));
		assertEquals("16 bone_meal", slot(19));
		assertTrue(draws("text \"16k/100kFE\""));
		g.tick(903);
		assertEquals("0 air", slot(9));
		// Four cycles empty all slots: 16 × 4 eggs give 64 bone_meal, the lamp takes 4 damage, and
		// 20k − 4 × 4k leaves 4k.
		assertEquals("64 bone_meal", slot(19));
		assertEquals(4, slotOf(17).m_7993_().m_41773_());
		assertTrue(draws("text \"4k/100kFE\""));
		assertEquals(0, g.level.m_8055_(inc).m_61143_(IncubatorBlock.BLOCKSTATE));
		// Each cycle hatches a random share of the eggs it took; over four cycles of 16 some hatch.
		assertTrue(chickens() > 0 && chickens() <= 64);
	}

	@Test
	void incubatorCycleFollowsTheLampAndTakesEggsFromEverySlot() {
		BlockPos inc = g.place("incubator", 0, 1, 3);
		g.level.m_7702_(inc).getCapability(ForgeCapabilities.ENERGY, Direction.UP).ifPresent(e -> e.receiveEnergy(500, false));
		g.open(inc);
		put(16, new ItemStack(Items.f_42521_, 3));
		put(17, Game.stack("lamp", 1));
		ItemStack battery = Game.stack("battery", 1);
		battery.getCapability(ForgeCapabilities.ENERGY).ifPresent(e -> e.receiveEnergy(16000, false));
		put(18, battery);
		g.press("button_on");
		g.tick(302);
		assertEquals("3 egg", slot(16));
		assertTrue(draws("text \"15/60s\""));
		g.tick(900);
		assertEquals("2 egg", slot(16));
		assertEquals("1 bone_meal", slot(19));
		// 1000 FE a cycle: the 500 inside first, the rest from the battery.
		assertTrue(draws("text \"0/100kFE\""));
		assertEquals(15500, energy(slotOf(18).m_7993_()));
		// A gold lamp worn to its last use does one cycle of 900 ticks and is taken out.
		ItemStack worn = Game.stack("gold_lamp", 1);
		worn.m_41721_(worn.m_41776_() - 2);
		put(17, worn);
		g.tick(901);
		assertEquals("1 egg", slot(16));
		assertEquals("0 air", slot(17));
		// This cycle took 2000 from the battery (15500 to 13500), against 1000 a cycle with the
		// plain lamp, so the FE a cycle takes follows the lamp.
		assertEquals(13500, energy(slotOf(18).m_7993_()));
	}

	@Test
	void incubatorWaitsWithoutLampEnergyOrStatus() {
		BlockPos inc = g.place("incubator", 0, 1, 3);
		g.level.m_7702_(inc).getCapability(ForgeCapabilities.ENERGY, Direction.UP).ifPresent(e -> e.receiveEnergy(3999, false));
		g.open(inc);
		put(5, new ItemStack(Items.f_42521_, 2));
		g.press("button_on");
		g.tick(302);
		put(17, Game.stack("dia_lamp", 1));
		g.tick(302);
		// 3999 FE is 1 short of a dia_lamp cycle's 4000 (20k to 16k above), so nothing starts. At
		// 4000 it waits while off and runs once when on, spending all of it.
		assertEquals("2 egg", slot(5));
		assertEquals(0, g.level.m_8055_(inc).m_61143_(IncubatorBlock.BLOCKSTATE));
		assertTrue(draws("text \"0/15s\""));
		g.press("button_off");
		g.level.m_7702_(inc).getCapability(ForgeCapabilities.ENERGY, Direction.UP).ifPresent(e -> e.receiveEnergy(1, false));
		g.tick(302);
		assertEquals("2 egg", slot(5));
		g.press("button_on");
		g.tick(302);
		assertEquals("1 egg", slot(5));
		assertTrue(draws("text \"0/100kFE\""));
	}

	@Test
	void damagerHurtsMobsAboveItByItsPower() {
		BlockPos d = g.place("damager", 0, 1, 3);
		Chicken near = EntityType.f_20555_.m_262496_(g.level, d.m_6630_(1), MobSpawnType.MOB_SUMMONED);
		Chicken far = EntityType.f_20555_.m_262496_(g.level, d.m_6630_(4), MobSpawnType.MOB_SUMMONED);
		g.open(d);
		g.player.m_6034_(0.5, 2, 3.5);
		g.tick(40);
		assertEquals(4.0F, near.m_21223_());
		g.press("button_empty");
		g.tick(20);
		assertEquals(2.0F, near.m_21223_());
		g.press("button_empty2");
		g.press("button_empty2");
		g.tick(20);
		assertFalse(near.m_6084_());
		// far, 4 blocks up, and the player standing on the damager keep full health; next, at 2
		// up, is hurt below.
		assertEquals(4.0F, far.m_21223_());
		assertEquals(20.0F, g.player.m_21223_());
		Chicken next = EntityType.f_20555_.m_262496_(g.level, d.m_6630_(2), MobSpawnType.MOB_SUMMONED);
		g.press("button_empty2");
		g.press("button_empty1");
		g.tick(40);
		// After button_empty2 then button_empty1, 40 ticks do no harm; one button_empty then takes
		// 2 health in 20 ticks, as at the start.
		assertEquals(4.0F, next.m_21223_());
		g.press("button_empty");
		g.tick(20);
		assertEquals(2.0F, next.m_21223_());
	}
}
