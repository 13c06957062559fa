package com.galvizo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.galvizo.block.entity.GreenhouseBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** The client side through the start: every menu's screen, batteries (J14) and block entity renderers (J32). */
public class ClientJobsTest {
	private static final Minecraft MC = Minecraft.m_91087_();
	private static final String RED = "255,0,0", GREEN = "0,255,0", YELLOW = "255,255,0";
	private final Game g = new Game();

	private GuiGraphics frame() {
		GuiGraphics gg = new GuiGraphics();
		MC.f_91080_.m_88315_(gg, 0, 0, 0);
		return gg;
	}

	private void slot(int i, String id, int n) {
		g.player.f_36096_.m_38853_(i).m_5852_(Game.stack(id, n));
	}

	private void fluid(BlockPos p, int mb) {
		FluidStack rawbio = new FluidStack(ForgeRegistries.FLUIDS.getValue(new ResourceLocation("galvizo:rawbio")), mb);
		assertEquals(mb, g.level.m_7702_(p).getCapability(ForgeCapabilities.FLUID_HANDLER, null).orElseThrow(AssertionError::new).fill(rawbio, IFluidHandler.FluidAction.EXECUTE));
	}

	private void fe(BlockPos p, int n) {
		assertEquals(n, g.level.m_7702_(p).getCapability(ForgeCapabilities.ENERGY, null).orElseThrow(AssertionError::new).receiveEnergy(n, false));
	}

	private void hold(ItemStack stack) {
		g.player.m_21008_(InteractionHand.MAIN_HAND, stack);
		g.tick(1);
	}

	/** Puts the player above the west arm of a pipe, looking down at it, as a player aims at that port. */
	private void aimWest(BlockPos pipe) {
		g.player.m_6034_(pipe.m_123341_() + 0.15, pipe.m_123342_() + 0.09, pipe.m_123343_() + 0.5);
		g.player.m_146926_(90f);
	}

	/** Sneak + right-click with the wrench on the west port: cycles its mode. */
	private void wrench(BlockPos pipe) {
		aimWest(pipe);
		g.player.m_20260_(true);
		g.use(pipe, Game.stack("klyuch", 1));
		g.player.m_20260_(false);
	}

	/** Runs the renderer bound to the client block entity at p, as the level renderer would. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private MultiBufferSource.BufferSource render(BlockPos p) {
		BlockEntity be = MC.f_91073_.m_7702_(p);
		BlockEntityRendererProvider prov = StandInLoader.BLOCK_ENTITY_RENDERERS.get(be.m_58903_());
		MultiBufferSource.BufferSource buf = new MultiBufferSource.BufferSource();
		prov.m_173570_(new BlockEntityRendererProvider.Context()).m_6922_(be, 0f, new PoseStack(), buf, 15728880, 0);
		return buf;
	}

	/** Vertex count per colour "r,g,b" drawn by the renderer at p. */
	private Map<String, Integer> colours(BlockPos p) {
		Map<String, Integer> out = new TreeMap<>();
		render(p).vertices().forEach(v -> out.merge(v.r() + "," + v.g() + "," + v.b(), 1, Integer::sum));
		return out;
	}

	private record Row(String block, Consumer<BlockPos> change, int ticks, String expected) {
	}

	@Test
	void everyMenuOpensItsScreenFromItsBlockAndDrawsTheLiveState() {
		Consumer<BlockPos> none = p -> {};
		List<Row> rows = List.of(
				new Row("generator_diamond", p -> slot(1, "minecraft:diamond", 30), 1, "progress_06.png at .*\n(.*\n)*text \"Need: 30/64\""),
				new Row("generator_gold", p -> slot(1, "minecraft:gold_ingot", 8), 1, "text \"Need: 8/16\""),
				new Row("generator_emerald", p -> slot(1, "minecraft:emerald", 12), 1, "text \"Need: 12/16\""),
				new Row("generator_iron", p -> slot(1, "minecraft:iron_ingot", 3), 1, "text \"Need: 3/16\""),
				new Row("generator_biotopliva", p -> slot(1, "minecraft:oak_sapling", 1), 40, "text \"0% 50mB\""),
				new Row("bio_pererabotka", p -> fluid(p, 500), 1, "text \"500mB\""),
				new Row("press_machine", p -> slot(0, "minecraft:diamond", 13), 1, "text \"13\" at [0-9,]+ color #3C3C3C"),
				new Row("super_generator", p -> ((Button) MC.f_91080_.m_6702_().get(1)).m_5691_(), 1, "screens/on.png"),
				new Row("disassembler", p -> slot(0, "drill_iron", 1), 10, "text \"10%\""),
				new Row("incubator", p -> fe(p, 5000), 1, "text \"5k/100kFE\""),
				new Row("charging_station", p -> { slot(0, "battery", 1); fe(p, 5000); }, 5, "text \"31%\""),
				new Row("damager", none, 1, "text \"gui.galvizo.damagerint.button_empty\""),
				new Row("bio_tank", p -> fluid(p, 1200), 1, "text \"1200mB\""),
				new Row("bio_tank_gold", p -> fluid(p, 1300), 1, "text \"1300mB\""),
				new Row("bio_tank_diamond", p -> fluid(p, 1400), 1, "text \"1400mB\""),
				new Row("biofuel_cistern", p -> fluid(p, 700), 1, "text \"700mB\""),
				new Row("thermal_generator", p -> slot(0, "minecraft:coal", 3), 5, "text \"[1-9][0-9]*FE/10000FE\""),
				new Row("mechanical_swordsman", p -> fe(p, 3000), 1, "text \"3k/50kFE\""),
				new Row("bio_fuel_generator", p -> fluid(p, 1000), 1, "text \"1k/5kmB\""),
				new Row("fe_super_generator", p -> fe(p, 100000), 1, "text \"100k/10mFE\""),
				new Row("woodmill", p -> fe(p, 7000), 1, "text \"7k/50kFE\""),
				new Row("greenhouse", p -> fe(p, 8000), 1, "text \"8k/50kFE\""));
		Set<ResourceLocation> opened = new HashSet<>();
		int x = 0;
		for (Row row : rows) {
			BlockPos p = g.place(row.block(), x += 3, 1, 5);
			g.open(p);
			assertNotNull(MC.f_91080_, row.block());
			opened.add(BuiltInRegistries.MENU.m_7981_(g.player.f_36096_.m_6772_()));
			String before = frame().dump();
			assertTrue(before.contains("blit galvizo:textures/screens/"), row.block() + "\n" + before);
			row.change().accept(p);
			g.tick(row.ticks());
			String after = frame().dump();
			Pattern expected = Pattern.compile(row.expected());
			assertTrue(expected.matcher(after).find(), row.block() + "\n" + after);
			if (row.change() != none)
				assertFalse(expected.matcher(before).find(), row.block() + "\n" + before);
			// the mouse over every part of the screen draws its hover texts without a throw
			for (int mx = 110; mx < 320; mx += 6)
				for (int my = 30; my < 210; my += 6)
					MC.f_91080_.m_88315_(new GuiGraphics(), mx, my, 0);
			MC.f_91074_.m_6915_();
			assertNull(MC.f_91080_);
		}
		// Filtrint: the filter used on an item pipe's port (set to TAKE with the wrench) opens it.
		g.place("press_machine", x += 3, 1, 5);
		BlockPos pipe = g.place("truba_predm", x + 1, 1, 5);
		wrench(pipe);
		aimWest(pipe);
		g.use(pipe, Game.stack("filtr", 1));
		opened.add(BuiltInRegistries.MENU.m_7981_(g.player.f_36096_.m_6772_()));
		assertTrue(frame().dump().contains("text \"TAKE\" at 134,46 color #FFFF00"), frame().dump());
		// closed, the port set to GIVE, then an empty hand on the port opens the installed filter again
		MC.f_91074_.m_6915_();
		wrench(pipe);
		aimWest(pipe);
		g.open(pipe);
		assertTrue(frame().dump().contains("text \"GIVE\" at 134,46 color #00FF00"), frame().dump());
		// the client takes the empty-hand click as well, so the off hand is not used after it
		MC.f_91074_.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pipe), Direction.UP, pipe, false);
		assertTrue(MC.f_91073_.m_8055_(pipe).m_60664_(MC.f_91073_, MC.f_91074_, InteractionHand.MAIN_HAND, hit).m_19077_());
		// 22 menu types are registered, each with a screen; therm_int is bound to ThermIntScreen but
		// ThermIntMenu is built with thermal_generator_menu, so no block opens therm_int.
		Set<ResourceLocation> all = new HashSet<>();
		BuiltInRegistries.MENU.forEach(t -> {
			ResourceLocation id = BuiltInRegistries.MENU.m_7981_(t);
			if (id.m_135827_().equals("galvizo"))
				all.add(id);
		});
		assertEquals(22, all.size());
		all.forEach(id -> assertTrue(StandInLoader.SCREENS.containsKey(BuiltInRegistries.MENU.m_7745_(id)), id.toString()));
		all.remove(new ResourceLocation("galvizo:therm_int"));
		MC.f_91074_.m_6915_();
		assertEquals(all, opened);
	}

	@Test
	void batteriesKeepChargeInTheirStackAndShowItInTooltipHudAndSlot() {
		// every battery item carries an energy capability: fills to its capacity, keeps it in "energy"
		Map<String, Integer> capacity = Map.of("battery", 16000, "block_battery", 64000, "accumulator", 256000,
				"low_battery", 4000, "low_block_battery", 16000, "low_accumulator", 64000);
		capacity.forEach((id, max) -> {
			ItemStack st = Game.stack(id, 1);
			IEnergyStorage e = st.getCapability(ForgeCapabilities.ENERGY).orElseThrow(AssertionError::new);
			assertEquals(max, e.receiveEnergy(1_000_000, true), id);
			assertEquals(0, e.getEnergyStored(), id);
			assertEquals(max, e.receiveEnergy(1_000_000, false), id);
			assertEquals(0, e.receiveEnergy(1, false), id);
			assertEquals(1000, e.extractEnergy(1000, false), id);
			assertEquals(max - 1000, st.m_41783_().m_128451_("energy"), id);
			ItemStack loaded = ItemStack.m_41712_(st.m_41739_(new CompoundTag()));
			IEnergyStorage le = loaded.getCapability(ForgeCapabilities.ENERGY).orElseThrow(AssertionError::new);
			assertEquals(max - 1000, le.extractEnergy(1_000_000, false), id);
			assertEquals(0, le.getEnergyStored(), id);
		});
		// a charging station fed with FE charges a battery in its slot at its rate; the slot draws the bar
		BlockPos cs = g.place("charging_station", 0, 1, 3);
		g.open(cs);
		fe(cs, 50000);
		slot(0, "battery", 1);
		g.tick(3);
		ItemStack battery = g.player.f_36096_.m_38853_(0).m_7993_().m_41777_();
		assertEquals(3000, battery.m_41783_().m_128451_("energy"));
		String screen = frame().dump();
		assertTrue(screen.contains("fill 207,85 to 209,86 color #FFFF0000"), screen);
		assertEquals(List.of("item.galvizo.battery", "§c3000 / 16000 FE (18%)", "§8[§c|||" + "§8|".repeat(17) + "§8]"),
				battery.m_41651_(null, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList());
		MC.f_91074_.m_6915_();
		// the HUD line while held, in the colour of its share; nothing with the GUI hidden
		hold(battery);
		assertEquals("[text \"§c3000 / 16000 FE (18%)\" at 150,185 color #FFFFFF]", hud().toString());
		MC.f_91066_.f_92062_ = true;
		try {
			assertEquals(List.of(), hud());
		} finally {
			MC.f_91066_.f_92062_ = false;
		}
		ItemStack acc = Game.stack("accumulator", 1);
		acc.getCapability(ForgeCapabilities.ENERGY).ifPresent(e -> e.receiveEnergy(128000, false));
		hold(acc);
		assertEquals("[text \"§e128000 / 256000 FE (50%)\" at 141,185 color #FFFFFF]", hud().toString());
		// a half-full accumulator shows a yellow bar, a full one none
		GuiGraphics gg = new GuiGraphics();
		gg.m_280370_(MC.f_91062_, acc, 0, 0);
		assertEquals("[fill 2,13 to 15,15 color #FF000000, fill 2,13 to 9,14 color #FFFFFF00]", gg.drawn.toString());
		acc.getCapability(ForgeCapabilities.ENERGY).ifPresent(e -> e.receiveEnergy(128000, false));
		gg = new GuiGraphics();
		gg.m_280370_(MC.f_91062_, acc, 0, 0);
		assertEquals(List.of(), gg.drawn);
		// harmless mistakes: an empty hand or an item without energy draws nothing and no charge line
		hold(ItemStack.f_41583_);
		assertEquals(List.of(), hud());
		ItemStack stick = Game.stack("minecraft:stick", 1);
		hold(stick);
		assertEquals(List.of(), hud());
		assertEquals(1, stick.m_41651_(null, TooltipFlag.NORMAL).size());
	}

	private List<Object> hud() {
		GuiGraphics gg = new GuiGraphics();
		new ForgeGui(MC).render(gg, 0, 427, 240);
		return gg.drawn;
	}

	@Test
	void renderersDrawPortModesWithTheWrenchAndMachinesFromTheirState() {
		// a pipe of each kind east of a fluid, item and energy block
		g.place("bio_tank", 0, 1, 0);
		g.place("press_machine", 0, 1, 3);
		g.place("charging_station", 0, 1, 6);
		BlockPos tp = g.place("truba", 1, 1, 0), pp = g.place("truba_predm", 1, 1, 3), pv = g.place("provod", 1, 1, 6);
		hold(Game.stack("klyuch", 1));
		for (BlockPos p : List.of(tp, pp, pv))
			assertEquals(Map.of(RED, 24), colours(p));
		// one wrench step: GIVE on truba/provod (green), TAKE on the item pipe (yellow); two: GIVE
		wrench(tp);
		wrench(pv);
		wrench(pp);
		hold(Game.stack("klyuch", 1));
		assertEquals(Map.of(GREEN, 24), colours(tp));
		assertEquals(Map.of(GREEN, 24), colours(pv));
		assertEquals(Map.of(YELLOW, 24), colours(pp));
		wrench(pp);
		hold(Game.stack("klyuch", 1));
		assertEquals(Map.of(GREEN, 24), colours(pp));
		// left-click disables the port: no marker
		aimWest(pv);
		g.player.attackBlock(pv, Direction.UP);
		g.tick(1);
		assertEquals(Map.of(), colours(pv));
		// harmless mistakes: an empty hand or another item shows no markers
		hold(ItemStack.f_41583_);
		assertEquals(Map.of(), colours(tp));
		hold(Game.stack("minecraft:stick", 1));
		assertEquals(Map.of(), colours(pp));

		// swordsman: the tool in its slot, nothing without one
		BlockPos sw = g.place("mechanical_swordsman", 5, 1, 0);
		assertTrue(render(sw).items.isEmpty());
		g.open(sw);
		slot(0, "minecraft:iron_sword", 1);
		g.tick(1);
		assertEquals("[1 iron_sword]", render(sw).items.stream().map(r -> r.stack().toString()).toList().toString());
		MC.f_91074_.m_6915_();
		// bio fuel generator: two rising boxes only while burning
		BlockPos bf = g.place("bio_fuel_generator", 5, 1, 3);
		assertEquals(Map.of(), colours(bf));
		fluid(bf, 4000);
		g.tick(3);
		assertEquals(Map.of("153,127,0", 48), colours(bf));
		// woodmill: the axe in its tool slot
		BlockPos wm = g.place("woodmill", 5, 1, 6);
		assertTrue(render(wm).items.isEmpty());
		g.open(wm);
		slot(2, "minecraft:iron_axe", 1);
		g.tick(1);
		assertEquals("[1 iron_axe]", render(wm).items.stream().map(r -> r.stack().toString()).toList().toString());
		MC.f_91074_.m_6915_();
		// greenhouse: the planted crop at its growing age
		BlockPos gh = g.place("greenhouse", 5, 1, 9);
		assertTrue(render(gh).blocks.isEmpty());
		g.open(gh);
		fe(gh, 40000);
		slot(0, "lamp", 1);
		slot(1, "minecraft:wheat_seeds", 4);
		slot(3, "super_muka", 4);
		g.tick(1);
		assertEquals("[Block{minecraft:wheat}[age=0]]", render(gh).blocks.stream().map(r -> r.state().toString()).toList().toString());
		g.tick(9);
		assertEquals("[Block{minecraft:wheat}[age=3]]", render(gh).blocks.stream().map(r -> r.state().toString()).toList().toString());
		// the lamp taken out: growing stops, and the client keeps no plant to draw
		g.player.f_36096_.m_38853_(0).m_5852_(ItemStack.f_41583_);
		g.tick(1);
		assertTrue(((GreenhouseBlockEntity) MC.f_91073_.m_7702_(gh)).getPlantedSeed().m_41619_());
		assertTrue(render(gh).blocks.isEmpty());
		MC.f_91074_.m_6915_();
	}
}
