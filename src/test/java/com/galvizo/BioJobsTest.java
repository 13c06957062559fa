/*
 * Runs game-driven tests for the rawbio chain: generators and a processor that make rawbio, tanks
 * and a cistern that store it, pipes whose ports the wrench reports, cycles, disables and fits
 * with upgrades, and the fluid's source and flowing blocks. Each test places blocks by id through
 * the Game in g and drives them with ticks, button presses and clicks. It then reads tank amounts
 * through the fluid capability and asserts on the drawn screen and the action-bar messages.
 */
package com.galvizo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvizo.block.entity.TrubaBlockEntity;
import com.galvizo.init.GenetatorsOresModBlocks;
import com.galvizo.init.GenetatorsOresModFluidTypes;
import com.galvizo.init.GenetatorsOresModFluids;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.fluids.capability.IFluidHandler;

/** Bio-fuel chain, fluid pipe, wrench, upgrades and rawbio (J9-J12, J16, J18, J19, J30). */
public class BioJobsTest {
	/**
	 * JUnit makes a new instance for each test method, so every test starts with its own Game.
	 */
	private final Game g = new Game();
	/**
	 * The single wrench stack that hit and setPort hold.
	 */
	private final ItemStack wrench = Game.stack("klyuch", 1);

	private int fluid(BlockPos p) {
		// Amount in tank 0 of the unsided fluid handler, or -1 when there is none; the position
		// must hold a block entity.
		return g.level.m_7702_(p).getCapability(ForgeCapabilities.FLUID_HANDLER, null).map(h -> h.getFluidInTank(0).getAmount()).orElse(-1);
	}

	/** Fills as a pipe or machine would, through the block's fluid handler. */
	private int fill(BlockPos p, Fluid f, int n) {
		// Fills from the UP side with EXECUTE, so the result is what actually went in; -1 means no
		// fluid handler on that side.
		return g.level.m_7702_(p).getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).map(h -> h.fill(new FluidStack(f, n), IFluidHandler.FluidAction.EXECUTE)).orElse(-1);
	}

	private int fill(BlockPos p, int n) {
		return fill(p, GenetatorsOresModFluids.RAWBIO.get(), n);
	}


	/**
	 * Tests pass quoted readouts such as "0mB" in quotes, so the search cannot match inside a
	 * longer one like "50mB".
	 */
	private boolean draws(String text) {
		return g.screen().stream().anyMatch(s -> s.contains(text));
	}

	/** Puts the player's eyes up and out from the pipe, looking at the centre of its core's face on side d (over the arm, when there is one). */
	private void aim(BlockPos pipe, Direction d) {
		// For WEST, n = (-1, 0, 0); the target is 0.09 west of the centre, and the eye sits 3
		// blocks along the normalised (-1, 2, 0), about 1.34 west and 2.68 up.
		Vec3 n = new Vec3(d.m_122429_(), d.m_122430_(), d.m_122431_());
		Vec3 target = Vec3.m_82512_(pipe).m_82549_(n.m_82490_(0.09));
		Vec3 eye = target.m_82549_(n.m_82520_(0, 2, 0).m_82541_().m_82490_(3));
		Vec3 v = target.m_82546_(eye).m_82541_();
		// From that eye, v is about (0.447, -0.894, 0), giving a yaw of atan2(-0.447, 0) = -90
		// degrees and a pitch of about 63 degrees, looking down onto the port.
		g.player.m_7678_(eye.f_82479_, eye.f_82480_ - g.player.m_20192_(), eye.f_82481_, (float) Math.toDegrees(Math.atan2(-v.f_82479_, v.f_82481_)), (float) Math.toDegrees(-Math.asin(v.f_82480_)));
	}

	/** Right-clicks the pipe's port on side d with the item held, sneaking or not; returns the action-bar message. */
	private String click(BlockPos pipe, Direction d, ItemStack held, boolean sneak) {
		aim(pipe, d);
		g.player.m_20260_(sneak);
		// Cleared so that last() returns only what this click produced.
		g.player.messages.clear();
		g.use(pipe, held);
		// Turned back off so later clicks and ticks start from a standing player.
		g.player.m_20260_(false);
		return last();
	}

	/** Left-clicks the pipe's port on side d with the wrench, as the game posts LeftClickBlock. */
	private String hit(BlockPos pipe, Direction d, boolean sneak) {
		aim(pipe, d);
		g.player.m_20260_(sneak);
		g.player.m_21008_(InteractionHand.MAIN_HAND, wrench);
		g.player.messages.clear();
		// The test expects attackBlock to return false once the wrench handler has taken the
		// left-click.
		assertFalse(g.player.attackBlock(pipe, d), "the wrench's left-click is taken by its handler");
		g.player.m_20260_(false);
		return last();
	}

	private String last() {
		// Returns an empty string when nothing was posted, so callers can use contains or endsWith
		// directly.
		return g.player.messages.isEmpty() ? "" : g.player.messages.get(g.player.messages.size() - 1).getString();
	}

	/** Cycles the port with the sneaking wrench until it reads the wanted mode (GIVE or TAKE). */
	private void setPort(BlockPos pipe, Direction d, String mode) {
		// Clearing first keeps an earlier message from ending the loop before any click.
		g.player.messages.clear();
		// Makes at most three sneaking clicks; j18 shows the first one from NULL gives GIVE, so
		// TAKE needs further clicks.
		for (int i = 0; i < 3 && !last().contains(": " + mode); i++)
			click(pipe, d, wrench, true);
		assertTrue(last().contains(": " + mode), last());
	}

	private int port(BlockPos pipe, String key) {
		// As asserted below, it reads -1 for a disabled port and 0 for a port at NULL or linked to
		// a pipe.
		return ((TrubaBlockEntity) g.level.m_7702_(pipe)).getPort(key);
	}

	private int count(String id) {
		int n = 0;
		// Adds together every matching stack in f_35974_, so split stacks count as one total.
		for (ItemStack s : g.player.m_150109_().f_35974_)
			if (s.m_150930_(Game.item(id)))
				n += s.m_41613_();
		return n;
	}

	@Test
	void j9RawbioGeneratorFillsItsTankAndAPipeReachesIt() {
		BlockPos gen = g.place("generator_biotopliva", 2, 1, 2);
		g.open(gen);
		assertTrue(draws("\"0% 0mB\""));
		// Two saplings in slot 1: 20 ticks show 50% with no fluid; 40 ticks use one sapling for 50
		// mB.
		g.player.f_36096_.m_38853_(1).m_5852_(Game.stack("minecraft:oak_sapling", 2));
		g.tick(20);
		assertTrue(draws("\"50% 0mB\""));
		g.tick(20);
		assertEquals(50, fluid(gen));
		assertEquals(1, g.player.f_36096_.m_38853_(1).m_7993_().m_41613_());
		assertTrue(draws("\"0% 50mB\""));
		BlockPos pipe = g.place("truba", 3, 1, 2);
		BlockPos tank = g.place("bio_tank", 4, 1, 2);
		// Generator at x 2, pipe at x 3, tank at x 4: the west port takes and the east port gives,
		// and one tick moves all 50 mB.
		setPort(pipe, Direction.WEST, "TAKE");
		setPort(pipe, Direction.EAST, "GIVE");
		g.tick(1);
		assertEquals(0, fluid(gen));
		assertEquals(50, fluid(tank));
	}

	@Test
	void j10BioProcessorButtonsPickTheInput() {
		BlockPos per = g.place("bio_pererabotka", 2, 1, 2);
		g.open(per);
		// Coal is left alone in bt mode, turns into 25 mB in 20 ticks in ughol mode, and stops in
		// vykl mode; one bio_toplivo in bt mode then adds 100 mB, for 125.
		g.player.f_36096_.m_38853_(0).m_5852_(Game.stack("minecraft:coal", 2));
		g.press("button_bt");
		g.tick(25);
		assertEquals(0, fluid(per), "bio_toplivo mode leaves coal alone");
		g.press("button_ughol");
		g.tick(20);
		assertEquals(25, fluid(per));
		assertTrue(draws("\"25mB\""));
		g.press("button_vykl");
		g.tick(25);
		assertEquals(25, fluid(per));
		assertEquals(1, g.player.f_36096_.m_38853_(0).m_7993_().m_41613_());
		g.player.f_36096_.m_38853_(0).m_5852_(Game.stack("bio_toplivo", 1));
		g.press("button_bt");
		g.tick(20);
		assertEquals(125, fluid(per));
	}

	@Test
	void j11BioTanksHoldRawbioAndTheDiamondOnePullsFromGenerators() {
		String[] tanks = {"bio_tank", "bio_tank_gold", "bio_tank_diamond"};
		for (int i = 0; i < 3; i++) {
			// Tanks at z 2, 6 and 10 get 700, 701 and 702 mB, so each readout is distinct.
			BlockPos t = g.place(tanks[i], 2, 1, 2 + 4 * i);
			assertEquals(700 + i, fill(t, 700 + i));
			g.open(t);
			assertTrue(draws("\"" + (700 + i) + "mB\""), tanks[i]);
		}
		BlockPos dia = new BlockPos(2, 1, 10);
		BlockPos gen = g.place("generator_biotopliva", 3, 1, 10);
		fill(gen, 1234);
		// Within 11 ticks the diamond tank at (2,1,10) pulls the generator beside it empty: 702 +
		// 1234 = 1936 mB.
		g.tick(11);
		assertEquals(0, fluid(gen));
		assertEquals(702 + 1234, fluid(dia));
	}

	@Test
	void j12CisternButtonsTakeAndGive() {
		BlockPos cis = g.place("biofuel_cistern", 2, 1, 2);
		BlockPos tank = g.place("bio_tank", 3, 1, 2);
		fill(tank, 5000);
		g.open(cis);
		assertTrue(draws("\"0mB\""));
		assertFalse(draws("on.png"));
		g.press("button_take");
		g.tick(2);
		// Take moves 1000 mB a tick, so two ticks leave 2000 in the cistern and 3000 in the tank.
		assertEquals(2000, fluid(cis));
		assertEquals(3000, fluid(tank));
		assertTrue(draws("\"2000mB\""));
		List<String> lit = g.screen().stream().filter(s -> s.contains("on.png")).toList();
		assertEquals(1, lit.size());
		// Take is pressed a second time before give, and one tick of give sends 1000 mB back to
		// the tank.
		g.press("button_take");
		g.press("button_give");
		g.tick(1);
		assertEquals(1000, fluid(cis));
		assertEquals(4000, fluid(tank));
		assertNotEquals(lit, g.screen().stream().filter(s -> s.contains("on.png")).toList(), "the other lamp is lit");
	}

	@Test
	void j16FluidPipeCarriesRawbioFromTakeToGive() {
		BlockPos src = g.place("bio_tank", 2, 1, 2);
		BlockPos a = g.place("truba", 3, 1, 2);
		BlockPos b = g.place("truba", 4, 1, 2);
		BlockPos dst = g.place("bio_tank", 5, 1, 2);
		fill(src, 5000);
		// The pipe joins the tank on its west side, but with its ports unset nothing moves in the
		// next two ticks.
		assertTrue(g.level.m_8055_(a).m_61143_(com.galvizo.block.TrubaBlock.WEST));
		g.tick(2);
		assertEquals(5000, fluid(src), "ports start unset");
		setPort(a, Direction.WEST, "TAKE");
		setPort(b, Direction.EAST, "GIVE");
		g.tick(1);
		// One tick carries 2000 mB, the pipe's budget without an upgrade; two more finish the
		// 5000.
		assertEquals(2000, fluid(dst));
		g.tick(2);
		assertEquals(0, fluid(src));
		assertEquals(5000, fluid(dst));
	}

	@Test
	void j18WrenchReportsCyclesDisablesTogglesAndTakesUpgradesBack() {
		g.place("bio_tank", 2, 1, 2);
		BlockPos pipe = g.place("truba", 3, 1, 2);
		// A plain wrench click only reports; a sneaking click cycles NULL to GIVE, and a sneaking
		// hit switches to cycle mode with flow 1.
		assertEquals("Порт WEST: NULL (ПОСЛЕДОВАТЕЛЬНО)", click(pipe, Direction.WEST, wrench, false));
		assertEquals("Порт WEST: GIVE (ПОСЛЕДОВАТЕЛЬНО)", click(pipe, Direction.WEST, wrench, true));
		assertEquals("Порт WEST: GIVE (ЦИКЛ)", hit(pipe, Direction.WEST, true));
		assertEquals(1, ((TrubaBlockEntity) g.level.m_7702_(pipe)).getFlow("truba_flow_west"));
		click(pipe, Direction.WEST, Game.stack("truba_upgrade", 1), false);
		assertEquals(0, count("truba_upgrade"));
		// A sneaking empty-hand click returns the fitted upgrade to the inventory; a plain hit
		// then disables the port, sets it to -1 and clears the WEST state.
		assertEquals("Порт WEST: улучшение снято", click(pipe, Direction.WEST, ItemStack.f_41583_, true));
		assertEquals(1, count("truba_upgrade"));
		assertEquals("Порт WEST: отключён", hit(pipe, Direction.WEST, false));
		assertEquals(-1, port(pipe, "truba_port_west"));
		assertFalse(g.level.m_8055_(pipe).m_61143_(com.galvizo.block.TrubaBlock.WEST));
	}

	@Test
	void j19UpgradeFitsItsTierAndGivesTheOldOneBack() {
		g.place("bio_tank", 2, 1, 2);
		BlockPos pipe = g.place("truba", 3, 1, 2);
		ItemStack iron = Game.stack("truba_upgrade", 3);
		// Fitting the iron upgrade takes one item (3 to 2); the diamond one replaces it at level
		// 3, and the iron one returns.
		assertEquals("Порт WEST: улучшение установлено", click(pipe, Direction.WEST, iron, false));
		assertEquals(2, iron.m_41613_());
		ItemStack diamond = Game.stack("truba_upgrade_diamond", 2);
		click(pipe, Direction.WEST, diamond, false);
		assertEquals(1, diamond.m_41613_());
		assertEquals(3, ((TrubaBlockEntity) g.level.m_7702_(pipe)).getUpgrade("truba_upgrade_west"));
		assertEquals(1, count("truba_upgrade"), "the iron upgrade came back");
	}

	@Test
	void j30RawbioIsASourceAFlowAndABlockThatHoldInTheLevel() {
		Fluid source = GenetatorsOresModFluids.RAWBIO.get(), flowing = GenetatorsOresModFluids.FLOWING_RAWBIO.get();
		assertSame(GenetatorsOresModFluidTypes.RAWBIO_TYPE.get(), ((ForgeFlowingFluid) source).getFluidType());
		assertSame(GenetatorsOresModFluidTypes.RAWBIO_TYPE.get(), ((ForgeFlowingFluid) flowing).getFluidType());
		BlockPos pos = new BlockPos(2, 1, 2);
		g.level.m_46597_(pos, GenetatorsOresModBlocks.RAWBIO.get().m_49966_());
		// Puts liquid at level 3 beside the source; 5 ticks later that neighbour is flowing with
		// amount 5, that is 8 minus 3.
		g.level.m_46597_(pos.m_122029_(), GenetatorsOresModBlocks.RAWBIO.get().m_49966_().m_61124_(LiquidBlock.f_54688_, 3));
		g.tick(5);
		FluidState still = g.level.m_6425_(pos), flow = g.level.m_6425_(pos.m_122029_());
		assertSame(source, still.m_76152_());
		assertTrue(still.m_76170_());
		assertSame(flowing, flow.m_76152_());
		assertFalse(flow.m_76170_());
		assertEquals(5, flow.m_76186_());
		assertSame(source, Minecraft.m_91087_().f_91073_.m_6425_(pos).m_76152_(), "the client sees it too");
	}

	@Test
	void pipeRoutesNearestFirstOrSplitsEvenlyAndADisabledPortCutsThePath() {
		// Gold source at x 2, pipes at x 3-5 and a bio_tank south of each pipe.
		BlockPos src = g.place("bio_tank_gold", 2, 1, 2);
		BlockPos[] pipes = new BlockPos[3], tanks = new BlockPos[3];
		for (int i = 0; i < 3; i++) {
			pipes[i] = g.place("truba", 3 + i, 1, 2);
			tanks[i] = g.place("bio_tank", 3 + i, 1, 3);
		}
		fill(src, 100000);
		setPort(pipes[0], Direction.WEST, "TAKE");
		for (int i = 2; i >= 0; i--)
			setPort(pipes[i], Direction.SOUTH, "GIVE");
		// pipes[2]'s east side faces no block, so the sneaking click leaves it unchanged;
		// pipes[1]'s east faces a pipe and becomes a link, port 0.
		assertTrue(click(pipes[2], Direction.EAST, wrench, true).endsWith("нет резервуара"), "a port facing nothing stays as it is");
		assertTrue(click(pipes[1], Direction.EAST, wrench, true).endsWith("соединение с трубой"));
		assertEquals(0, port(pipes[1], "truba_port_east"));
		g.tick(1);
		// Nearest first: the whole 2000 mB budget goes to tanks[0], under the taking pipe.
		assertArrayEquals(new int[] {2000, 0, 0}, new int[] {fluid(tanks[0]), fluid(tanks[1]), fluid(tanks[2])});
		// Filling tanks[0] to its 1000000 capacity sends the next tick's 2000 to tanks[1].
		fill(tanks[0], 1000000);
		g.tick(1);
		assertArrayEquals(new int[] {2000, 0}, new int[] {fluid(tanks[1]), fluid(tanks[2])}, "a full tank passes its share on");
		// The sneaking hit puts the take port in cycle mode, so 2000 splits 1000 + 1000 between
		// the tanks with room.
		hit(pipes[0], Direction.WEST, true);
		g.tick(1);
		assertArrayEquals(new int[] {3000, 1000}, new int[] {fluid(tanks[1]), fluid(tanks[2])});
		// Disabling pipes[1]'s east port also cuts pipes[2]'s west port, so the whole 2000 goes to
		// tanks[1], for 5000.
		assertTrue(hit(pipes[1], Direction.EAST, false).endsWith("отключён"));
		assertEquals(-1, port(pipes[2], "truba_port_west"), "the pipe beside is cut too");
		g.tick(1);
		assertArrayEquals(new int[] {5000, 1000}, new int[] {fluid(tanks[1]), fluid(tanks[2])});
		assertTrue(hit(pipes[1], Direction.EAST, false).endsWith("уже отключён"));
		// The sneaking wrench click enables it again as NULL on both sides, and the next split
		// adds 1000 to tanks[2].
		assertEquals("Порт EAST: NULL (ПОСЛЕДОВАТЕЛЬНО)", click(pipes[1], Direction.EAST, wrench, true));
		assertEquals(0, port(pipes[2], "truba_port_west"));
		assertTrue(g.level.m_8055_(pipes[2]).m_61143_(com.galvizo.block.TrubaBlock.WEST));
		g.tick(1);
		assertEquals(2000, fluid(tanks[2]));
	}

	@Test
	void upgradeTiersSetThePerTickBudget() {
		BlockPos src = g.place("bio_tank_gold", 2, 1, 2);
		BlockPos pipe = g.place("truba", 3, 1, 2);
		BlockPos dst = g.place("bio_tank_gold", 4, 1, 2);
		fill(src, 1000000);
		setPort(pipe, Direction.WEST, "TAKE");
		setPort(pipe, Direction.EAST, "GIVE");
		String[] ids = {null, "truba_upgrade", "truba_upgrade_emerald", "truba_upgrade_diamond"};
		// The dst gain per tick in mB with no upgrade, then iron, emerald and diamond, each fitted
		// to the west port in turn.
		int[] budget = {2000, 20000, 40000, 80000};
		for (int t = 0; t < 4; t++) {
			if (ids[t] != null)
				click(pipe, Direction.WEST, Game.stack(ids[t], 2), false);
			int before = fluid(dst);
			g.tick(1);
			assertEquals(budget[t], fluid(dst) - before, "tier " + t);
		}
		ItemStack again = Game.stack("truba_upgrade_diamond", 1);
		// The same tier again is refused and its stack keeps its item; the east port accepts it.
		assertEquals("Порт WEST: улучшение уже стоит", click(pipe, Direction.WEST, again, false));
		assertEquals(1, again.m_41613_());
		assertEquals("Порт EAST: улучшение установлено", click(pipe, Direction.EAST, again, false));
		assertTrue(hit(pipe, Direction.WEST, false).endsWith("отключён"));
		// Disabling the west port drops its diamond upgrade as an item entity within one block of
		// the pipe.
		assertEquals(1, g.level.m_45976_(ItemEntity.class, new AABB(pipe).m_82400_(1)).stream().filter(e -> e.m_32055_().m_150930_(Game.item("truba_upgrade_diamond"))).count(), "disabling drops the port's upgrade");
		assertEquals(1, count("truba_upgrade"), "each replaced upgrade came back");
		assertEquals(1, count("truba_upgrade_emerald"));
	}

	@Test
	void tanksTakeOnlyRawbioUpToTheirCapacity() {
		String[] ids = {"generator_biotopliva", "bio_pererabotka", "truba", "bio_tank", "bio_tank_gold", "bio_tank_diamond", "biofuel_cistern"};
		// Capacities in mB, matched to ids by index.
		int[] capacity = {50000, 50000, 2000, 1000000, 5000000, 50000000, 1000000000};
		for (int i = 0; i < ids.length; i++) {
			BlockPos p = g.place(ids[i], 2 + 2 * i, 1, 2);
			// Water is refused, an Integer.MAX_VALUE fill stops at capacity, and one more mB is
			// then refused.
			assertEquals(0, fill(p, Fluids.f_76193_, 100), ids[i]);
			assertEquals(capacity[i], fill(p, Integer.MAX_VALUE), ids[i]);
			assertEquals(0, fill(p, 1), ids[i]);
		}
		BlockPos gen = new BlockPos(2, 1, 2);
		g.open(gen);
		// The generator at (2,1,2) is already full; m_5857_ on slot 0 answers false for seeds, and
		// 60 ticks leave both seeds in slot 1.
		assertFalse(g.player.f_36096_.m_38853_(0).m_5857_(Game.stack("minecraft:wheat_seeds", 1)));
		g.player.f_36096_.m_38853_(1).m_5852_(Game.stack("minecraft:wheat_seeds", 2));
		g.tick(60);
		assertEquals(2, g.player.f_36096_.m_38853_(1).m_7993_().m_41613_(), "a full tank takes no more seeds");
		assertTrue(draws("\"0% 50000mB\""));
		// a fluid handler a neighbour holds goes invalid when its block is broken
		for (int i = 0; i < ids.length; i++) {
			BlockPos p = new BlockPos(2 + 2 * i, 1, 2);
			LazyOptional<IFluidHandler> held = g.level.m_7702_(p).getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP);
			g.level.m_7471_(p, false);
			assertFalse(held.isPresent(), ids[i]);
		}
	}

	@Test
	void chainFromProcessorThroughPipesAndTankIntoTheBioFuelGenerator() {
		BlockPos per = g.place("bio_pererabotka", 2, 1, 2);
		BlockPos a = g.place("truba", 3, 1, 2);
		BlockPos tank = g.place("bio_tank", 4, 1, 2);
		BlockPos b = g.place("truba", 5, 1, 2);
		BlockPos fuel = g.place("bio_fuel_generator", 6, 1, 2);
		g.open(per);
		g.player.f_36096_.m_38853_(0).m_5852_(Game.stack("bio_toplivo", 30));
		g.press("button_bt");
		g.tick(600);
		// 30 bio_toplivo over 600 ticks make 3000 mB, 100 per item.
		assertEquals(3000, fluid(per));
		setPort(a, Direction.WEST, "TAKE");
		setPort(a, Direction.EAST, "GIVE");
		g.tick(1);
		assertEquals(2000, fluid(tank));
		// With the base budget the tank holds 2000; the iron upgrade on the west port lets the
		// other 1000 through the next tick.
		click(a, Direction.WEST, Game.stack("truba_upgrade", 1), false);
		g.tick(1);
		assertEquals(3000, fluid(tank));
		setPort(b, Direction.WEST, "TAKE");
		setPort(b, Direction.EAST, "GIVE");
		// Over 102 ticks pipe b empties the tank into the generator, which ends with 2900 mB and
		// 4000 energy.
		g.tick(102);
		assertEquals(0, fluid(tank));
		assertEquals(2900, fluid(fuel));
		assertEquals(4000, g.level.m_7702_(fuel).getCapability(ForgeCapabilities.ENERGY, null).map(e -> e.getEnergyStored()).orElse(-1));
	}
}
