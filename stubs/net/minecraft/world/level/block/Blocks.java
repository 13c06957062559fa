// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (not the game): the vanilla blocks the mod and its jobs use, registered under minecraft:.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
	public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_().m_222994_().m_60996_().m_278183_()));
	public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
	public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60999_()));
	public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56739_)));
	public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F).m_60918_(SoundType.f_56740_)));
	public static final Block f_50093_ = register("farmland", new FarmBlock(Properties.m_284310_().m_60978_(0.6F).m_60918_(SoundType.f_56739_)));
	public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56746_)));
	public static final Block f_50135_ = register("soul_sand", new Block(Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56746_)));
	public static final Block f_50058_ = register("glass", new Block(Properties.m_284310_().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_()));
	public static final Block f_49999_ = register("oak_log", log());
	public static final Block f_50000_ = register("spruce_log", log());
	public static final Block f_50001_ = register("birch_log", log());
	public static final Block f_50705_ = register("oak_planks", new Block(Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56736_)));
	public static final Block f_50746_ = register("oak_sapling", sapling(() -> Blocks.f_49999_, () -> Blocks.f_50050_));
	public static final Block f_50747_ = register("spruce_sapling", sapling(() -> Blocks.f_50000_, () -> Blocks.f_50051_));
	public static final Block f_50748_ = register("birch_sapling", sapling(() -> Blocks.f_50001_, () -> Blocks.f_50052_));
	public static final Block f_50050_ = register("oak_leaves", leaves(() -> Blocks.f_50746_));
	public static final Block f_50051_ = register("spruce_leaves", leaves(() -> Blocks.f_50747_));
	public static final Block f_50052_ = register("birch_leaves", leaves(() -> Blocks.f_50748_));
	public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, Properties.m_284310_().m_60910_().m_60978_(100.0F).m_222994_().m_278183_()));
	public static final Block f_50092_ = register("wheat", new CropBlock(crop()));
	public static final Block f_50249_ = register("carrots", new CarrotBlock(crop()));
	public static final Block f_50250_ = register("potatoes", new PotatoBlock(crop()));
	public static final Block f_50444_ = register("beetroots", new BeetrootBlock(crop()));
	public static final Block f_50133_ = register("pumpkin", new Block(Properties.m_284310_().m_60978_(1.0F).m_60918_(SoundType.f_56736_)));
	public static final Block f_50186_ = register("melon", new Block(Properties.m_284310_().m_60978_(1.0F).m_60918_(SoundType.f_56736_)));
	public static final Block f_50189_ = register("pumpkin_stem", new StemBlock(crop()));
	public static final Block f_50190_ = register("melon_stem", new StemBlock(crop()));
	public static final Block f_50200_ = register("nether_wart", new NetherWartBlock(crop()));

	private static Block log() {
		return new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0F).m_60918_(SoundType.f_56736_));
	}

	private static Block sapling(java.util.function.Supplier<Block> log, java.util.function.Supplier<Block> leaves) {
		return new SaplingBlock(new AbstractTreeGrower(log, leaves), Properties.m_284310_().m_60910_().m_60977_().m_60966_().m_60918_(SoundType.f_56740_));
	}

	private static Block leaves(java.util.function.Supplier<Block> sapling) {
		return new LeavesBlock(Properties.m_284310_().m_60978_(0.2F).m_60918_(SoundType.f_56740_).m_60955_(), sapling);
	}

	private static Properties crop() {
		return Properties.m_284310_().m_60910_().m_60977_().m_60966_().m_60918_(SoundType.f_56740_);
	}

	private static Block register(String id, Block block) {
		BuiltInRegistries.BLOCK.register(new ResourceLocation("minecraft", id), block);
		return block;
	}
}
