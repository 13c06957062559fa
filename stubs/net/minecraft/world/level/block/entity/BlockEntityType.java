// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType (not the game): the factory and valid blocks of a block entity.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import javax.annotation.Nullable;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	private final Set<Block> validBlocks;

	/**
	 * Drops the factory and data type that the game keeps for creating block entities.
	 */
	public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable Type<?> dataType) {
		this.validBlocks = validBlocks;
	}

	@Nullable
	public static ResourceLocation m_58954_(BlockEntityType<?> type) {
		return BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7981_(type);
	}

	public boolean m_155262_(BlockState state) {
		return this.validBlocks.contains(state.m_60734_());
	}

	@Override
	public String toString() {
		ResourceLocation id = m_58954_(this);
		return "BlockEntityType{" + (id == null ? "unregistered" : id) + "}";
	}

	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T m_155267_(BlockPos pos, BlockState state);
	}

	public static final class Builder<T extends BlockEntity> {
		private final BlockEntitySupplier<? extends T> factory;
		private final Set<Block> validBlocks;

		private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
			this.factory = factory;
			this.validBlocks = validBlocks;
		}

		public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
			// Set.of throws on a block given twice, where the game's copy keeps one.
			return new Builder<>(factory, Set.of(validBlocks));
		}

		public BlockEntityType<T> m_58966_(@Nullable Type<?> dataType) {
			return new BlockEntityType<>(this.factory, this.validBlocks, dataType);
		}
	}
}
