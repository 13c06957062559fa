// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (not the game): the vanilla blocks the mod and its jobs use, registered under minecraft:.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
	public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_().m_222994_().m_60996_().m_278183_()));
	/**
	 * Stone and dirt get bare default properties here, with no hardness or tool requirement,
	 * unlike the game's stone (hardness 1.5) and dirt (0.5).
	 */
	public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_()));
	public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_()));
	public static final Block f_50093_ = register("farmland", new FarmBlock(Properties.m_284310_()));
	public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Properties.m_284310_()));
	public static final Block f_50746_ = register("oak_sapling", new SaplingBlock(new AbstractTreeGrower(() -> Blocks.f_49999_, () -> Blocks.f_50050_), crop()));
	public static final Block f_50050_ = register("oak_leaves", new LeavesBlock(Properties.m_284310_().m_60955_(), () -> Blocks.f_50746_));
	public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, Properties.m_284310_().m_60910_().m_222994_().m_278183_()));
	public static final Block f_50092_ = register("wheat", new CropBlock(crop()));
	public static final Block f_50249_ = register("carrots", new CarrotBlock(crop()));
	public static final Block f_50250_ = register("potatoes", new PotatoBlock(crop()));
	public static final Block f_50444_ = register("beetroots", new BeetrootBlock(crop()));
	/**
	 * A plain block here; the game's pumpkin is its own block type, which shears into a carved
	 * pumpkin.
	 */
	public static final Block f_50133_ = register("pumpkin", new Block(Properties.m_284310_()));
	public static final Block f_50189_ = register("pumpkin_stem", new StemBlock(crop()));
	public static final Block f_50190_ = register("melon_stem", new StemBlock(crop()));
	public static final Block f_50200_ = register("nether_wart", new NetherWartBlock(crop()));

	private static Properties crop() {
		return Properties.m_284310_().m_60910_().m_60977_();
	}

	private static Block register(String id, Block block) {
		BuiltInRegistries.BLOCK.register(new ResourceLocation("minecraft", id), block);
		return block;
	}
}
