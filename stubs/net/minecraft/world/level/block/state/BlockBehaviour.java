// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (not the game): the overridable behaviour of blocks, their Properties, and the state base.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected final BlockBehaviour.Properties f_60439_;
	protected final boolean f_60443_;
	protected final boolean f_60445_;
	protected final boolean f_60442_;

	public BlockBehaviour(BlockBehaviour.Properties properties) {
		this.f_60439_ = properties;
		this.f_60443_ = properties.hasCollision;
		this.f_60445_ = properties.isRandomlyTicking;
		this.f_60442_ = properties.canOcclude;
	}

	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
	}

	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
	}

	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moving) {
	}

	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	public boolean m_8133_(BlockState state, Level level, BlockPos pos, int id, int param) {
		return false;
	}

	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		this.m_213897_(state, level, pos, random);
	}

	public boolean m_6724_(BlockState state) {
		return this.f_60445_;
	}

	@Nullable
	public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
		return null;
	}

	public boolean m_7278_(BlockState state) {
		return false;
	}

	public int m_6782_(BlockState state, Level level, BlockPos pos) {
		return 0;
	}

	public boolean m_7899_(BlockState state) {
		return false;
	}

	public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		return 0;
	}

	public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		return 0;
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83144_();
	}

	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return this.f_60443_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_();
	}

	public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return this.m_5939_(state, level, pos, context);
	}

	public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
		// Opacity here follows only the occlusion flag, 15 or 0; the game's method gives the
		// level's maximum light for a solid-render state and otherwise 0 or 1 by whether skylight
		// passes down.
		return this.f_60442_ ? 15 : 0;
	}

	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state;
	}

	public BlockState m_6943_(BlockState state, Mirror mirror) {
		return state;
	}

	public FluidState m_5888_(BlockState state) {
		return Fluids.f_76191_.m_76145_();
	}

	public boolean m_6864_(BlockState state, net.minecraft.world.item.context.BlockPlaceContext context) {
		// The place context is ignored here, while the game's method also refuses replacement when
		// the held item is this block's own item.
		return state.m_60795_() || f_60439_.replaceable;
	}

	// A block drops itself unless it says otherwise (the stand-in has no loot tables).
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		List<ItemStack> list = new ArrayList<>();
		if (f_60439_.noLootTable || state.m_60795_()) return list;
		Item item = state.m_60734_().m_5456_();
		if (item != null && item != Items.f_41852_) list.add(new ItemStack(item));
		return list;
	}

	public abstract Item m_5456_();

	public static class Properties {
		boolean hasCollision = true;
		boolean canOcclude = true;
		boolean isRandomlyTicking;
		boolean noLootTable;
		boolean replaceable;
		boolean isAir;
		/**
		 * Every state conducts redstone by default in this stub, while the game's default
		 * predicate asks whether the state's collision shape is a full block.
		 */
		StatePredicate isRedstoneConductor = (s, l, p) -> true;

		public static Properties m_284310_() {
			return new Properties();
		}

		/**
		 * This setter and the strength and light-emission setters below ignore their arguments and
		 * store nothing, whereas the game's Properties keeps the sound, destroy time, explosion
		 * resistance and light emission they set.
		 */
		public Properties m_60918_(SoundType sound) {
			return this;
		}

		public Properties m_60913_(float destroyTime, float explosionResistance) {
			return this;
		}

		public Properties m_60978_(float strength) {
			return m_60913_(strength, strength);
		}

		public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
			return this;
		}

		public Properties m_60955_() {
			this.canOcclude = false;
			return this;
		}

		public Properties m_60910_() {
			this.hasCollision = false;
			this.canOcclude = false;
			return this;
		}

		public Properties m_60977_() {
			this.isRandomlyTicking = true;
			return this;
		}

		public Properties m_222994_() {
			this.noLootTable = true;
			return this;
		}

		public Properties m_60924_(StatePredicate predicate) {
			this.isRedstoneConductor = predicate;
			return this;
		}

		public Properties m_60996_() {
			this.isAir = true;
			return this;
		}

		public Properties m_278183_() {
			this.replaceable = true;
			return this;
		}
	}

	@FunctionalInterface
	public interface StatePredicate {
		boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
	}

	public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
			super(owner, values);
		}

		protected abstract BlockState m_7160_();

		public Block m_60734_() {
			return this.f_61112_;
		}

		public boolean m_60795_() {
			return this.f_61112_.f_60439_.isAir || this.f_61112_ instanceof AirBlock;
		}

		public boolean m_60713_(Block block) {
			return this.f_61112_ == block;
		}

		public boolean m_204336_(TagKey<Block> tag) {
			return tag.contains(this.f_61112_);
		}

		public boolean m_155947_() {
			return this.f_61112_ instanceof EntityBlock;
		}

		public BlockState m_60717_(Rotation rotation) {
			return this.f_61112_.m_6843_(m_7160_(), rotation);
		}

		public FluidState m_60819_() {
			return this.f_61112_.m_5888_(m_7160_());
		}

		public boolean m_60823_() {
			return this.f_61112_.m_6724_(m_7160_());
		}

		public boolean m_60796_(BlockGetter level, BlockPos pos) {
			return this.f_61112_.f_60439_.isRedstoneConductor.m_61035_(m_7160_(), level, pos);
		}

		public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
			return this.f_61112_.m_5940_(m_7160_(), level, pos, context);
		}

		public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
			return this.f_61112_.m_5939_(m_7160_(), level, pos, context);
		}

		public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
			return this.f_61112_.m_6227_(m_7160_(), level, hit.m_82425_(), player, hand, hit);
		}

		public int m_60746_(BlockGetter level, BlockPos pos, Direction direction) {
			return this.f_61112_.m_6378_(m_7160_(), level, pos, direction);
		}

		public int m_60775_(BlockGetter level, BlockPos pos, Direction direction) {
			return this.f_61112_.m_6376_(m_7160_(), level, pos, direction);
		}

		public boolean m_60807_() {
			return this.f_61112_.m_7278_(m_7160_());
		}

		public boolean m_60629_(net.minecraft.world.item.context.BlockPlaceContext context) {
			return this.f_61112_.m_6864_(m_7160_(), context);
		}

		public List<ItemStack> m_287290_(LootParams.Builder builder) {
			return this.f_61112_.m_49635_(m_7160_(), builder);
		}
	}
}
