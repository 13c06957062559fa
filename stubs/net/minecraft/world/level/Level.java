// Stand-in for Minecraft's net.minecraft.world.level.Level (not the game): a level holding block states, block entities and entities, with the game's update rules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelAccessor {
	private static final Direction[] UPDATE_ORDER = { Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH };
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	protected final Map<BlockPos, BlockState> states = new HashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected long gameTime;
	private final DamageSources damageSources = new DamageSources();

	// Host: an empty level of the given side.
	protected Level(boolean clientSide) {
		this.f_46443_ = clientSide;
	}

	@Override
	public boolean m_5776_() {
		return this.f_46443_;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		// Any position with no stored state reads as plain air, even outside the build height,
		// where the game returns void air.
		BlockState s = states.get(pos);
		return s == null ? Blocks.f_50016_.m_49966_() : s;
	}

	@Override
	public FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	// Creates the block entity on demand, as the game does.
	@Nullable
	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		BlockEntity be = blockEntities.get(pos);
		if (be != null && !be.m_58901_()) return be;
		BlockState state = m_8055_(pos);
		if (!state.m_155947_()) return null;
		be = ((EntityBlock) state.m_60734_()).m_142194_(pos.m_7949_(), state);
		if (be == null) return null;
		m_151523_(be);
		return be;
	}

	public void m_151523_(BlockEntity be) {
		BlockPos pos = be.m_58899_().m_7949_();
		BlockEntity old = blockEntities.put(pos, be);
		if (old != null && old != be) old.m_7651_();
		be.m_142339_(this);
		be.m_6339_();
		be.onLoad();
		onBlockEntityCreated(be);
	}

	// Host: called after a block entity joined this level.
	protected void onBlockEntityCreated(BlockEntity be) {
	}

	public void m_46747_(BlockPos pos) {
		BlockEntity be = blockEntities.remove(pos);
		if (be != null) be.m_7651_();
	}

	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		// There is no height check here: the game's setBlock returns false for a position outside
		// the build height, while this stub stores the state anyway.
		pos = pos.m_7949_();
		BlockState old = m_8055_(pos);
		if (old == state) return false;
		if (state.m_60795_()) states.remove(pos);
		else states.put(pos, state);
		Block oldBlock = old.m_60734_();
		Block block = state.m_60734_();
		boolean moving = (flags & 64) != 0;
		if (!f_46443_) oldBlock.m_6810_(old, this, pos, state, moving);
		else if (oldBlock != block && old.m_155947_()) m_46747_(pos);
		BlockEntity stale = blockEntities.get(pos);
		if (stale != null && oldBlock != block) m_46747_(pos);
		if (m_8055_(pos).m_60734_() == block) {
			if (!f_46443_) block.m_6807_(state, this, pos, old, moving);
			BlockState now = m_8055_(pos);
			if (now.m_155947_()) {
				BlockEntity be = m_7702_(pos);
				if (be != null) be.m_155250_(now);
			}
		}
		if (m_8055_(pos) != state) return true;
		onBlockChanged(pos, old, state, flags);
		if ((flags & 2) != 0 && (!f_46443_ || (flags & 4) == 0)) m_7260_(pos, old, state, flags);
		if ((flags & 1) != 0) {
			m_46672_(pos, oldBlock);
			if (!f_46443_ && state.m_60807_()) m_46717_(pos, block);
		}
		return true;
	}

	// Host: called after a state changed at pos (the server mirrors it to the client level).
	protected void onBlockChanged(BlockPos pos, BlockState old, BlockState state, int flags) {
	}

	/**
	 * Empty here; in the game this sends the change to clients on the server and redraws the block
	 * on the client.
	 */
	public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {
	}

	public void m_151543_(BlockPos pos) {
	}

	@Override
	public boolean m_7471_(BlockPos pos, boolean moving) {
		return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0));
	}

	public void m_46672_(BlockPos pos, Block block) {
		for (Direction d : UPDATE_ORDER) m_46586_(pos.m_121945_(d), block, pos);
	}

	public void m_46586_(BlockPos pos, Block block, BlockPos fromPos) {
		if (f_46443_) return;
		BlockState state = m_8055_(pos);
		state.m_60734_().m_6861_(state, this, pos.m_7949_(), block, fromPos, false);
	}

	// Only comparators listen to output signals, and the stand-in has none.
	public void m_46717_(BlockPos pos, Block block) {
	}

	public int m_277185_(BlockPos pos, Direction direction) {
		return m_8055_(pos).m_60775_(this, pos, direction);
	}

	public int m_277075_(BlockPos pos) {
		int best = 0;
		for (Direction d : Direction.values()) best = Math.max(best, m_277185_(pos.m_121945_(d), d));
		return best;
	}

	public int m_277086_(BlockPos pos, Direction direction) {
		BlockState state = m_8055_(pos);
		int signal = state.m_60746_(this, pos, direction);
		return state.m_60796_(this, pos) ? Math.max(signal, m_277075_(pos)) : signal;
	}

	public int m_277173_(BlockPos pos) {
		int best = 0;
		for (Direction d : Direction.values()) best = Math.max(best, m_277086_(pos.m_121945_(d), d));
		return best;
	}

	/**
	 * Only the height is checked, against a fixed range; the game also needs the chunk to be
	 * loaded and uses the dimension's own height.
	 */
	public boolean m_46749_(BlockPos pos) {
		return pos.m_123342_() >= -64 && pos.m_123342_() < 320;
	}

	public long m_46467_() {
		return gameTime;
	}

	@Override
	public RandomSource m_213780_() {
		return f_46441_;
	}

	public DamageSources m_269111_() {
		return damageSources;
	}

	/**
	 * Empty here, so scheduled block ticks never run; the game runs the block's tick once the
	 * delay has passed.
	 */
	@Override
	public void m_186460_(BlockPos pos, Block block, int delay) {
	}

	/**
	 * This and the next three methods are empty here, where the game plays level events, sounds
	 * and particles.
	 */
	@Override
	public void m_46796_(int type, BlockPos pos, int data) {
	}

	@Override
	public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
	}

	@Override
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}

	@Override
	public boolean m_7967_(Entity entity) {
		// Always true here, and a duplicate is caught only by identity; the game's server refuses
		// an entity whose UUID is already present.
		if (entity.m_9236_() != this) entity.setLevel(this);
		if (!entities.contains(entity)) entities.add(entity);
		return true;
	}

	@Override
	public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB area, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : entities) {
			if (!e.m_213877_() && clazz.isInstance(e) && e.m_20191_().m_82381_(area) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
		}
		return out;
	}

	public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB area) {
		return m_6443_(clazz, area, e -> true);
	}

	@Override
	public List<? extends Player> m_6907_() {
		List<Player> out = new ArrayList<>();
		for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) out.add(p);
		return out;
	}

	// Host: every entity in the level, removed ones included until the next tick.
	public List<Entity> allEntities() {
		return entities;
	}

	// Host: the block entity at pos if one exists, without creating it.
	@Nullable
	public BlockEntity existingBlockEntity(BlockPos pos) {
		BlockEntity be = blockEntities.get(pos);
		return be == null || be.m_58901_() ? null : be;
	}

	public BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.m_45702_(), to = context.m_45693_();
		Vec3 delta = to.m_82546_(from);
		double len = delta.m_82553_();
		// Points are sampled 0.005 blocks apart instead of the game's exact block-by-block trace,
		// so a shape thinner than a step can be missed, and the fluid mode is ignored.
		int steps = Math.max(1, (int) Math.ceil(len / 0.005));
		Vec3 prev = from;
		for (int i = 0; i <= steps; i++) {
			Vec3 p = from.m_82549_(delta.m_82490_((double) i / steps));
			BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
			BlockState state = m_8055_(pos);
			if (!state.m_60795_()) {
				VoxelShape shape = context.block() == ClipContext.Block.COLLIDER ? state.m_60742_(this, pos, CollisionContext.m_82749_()) : state.m_60651_(this, pos, CollisionContext.m_82749_());
				if (shape.containsWorld(p, pos)) return new BlockHitResult(p, faceEntered(prev, pos), pos, i == 0);
			}
			prev = p;
		}
		Direction d = Direction.m_122372_((float) delta.f_82479_, (float) delta.f_82480_, (float) delta.f_82481_);
		return BlockHitResult.m_82426_(to, d.m_122424_(), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
	}

	private static Direction faceEntered(Vec3 prev, BlockPos pos) {
		double x = prev.f_82479_ - pos.m_123341_(), y = prev.f_82480_ - pos.m_123342_(), z = prev.f_82481_ - pos.m_123343_();
		double dx = Math.max(-x, x - 1), dy = Math.max(-y, y - 1), dz = Math.max(-z, z - 1);
		if (dx >= dy && dx >= dz) return x < 0.5 ? Direction.WEST : Direction.EAST;
		if (dy >= dz) return y < 0.5 ? Direction.DOWN : Direction.UP;
		return z < 0.5 ? Direction.NORTH : Direction.SOUTH;
	}

	// Host: runs the ticker of every block entity of this level once (EntityBlock.m_142354_).
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void tickBlockEntities() {
		for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
			if (be.m_58901_() || !be.m_58898_()) continue;
			BlockPos pos = be.m_58899_();
			BlockState state = m_8055_(pos);
			if (!(state.m_60734_() instanceof EntityBlock eb) || !be.m_58903_().m_155262_(state)) continue;
			BlockEntityTicker ticker = eb.m_142354_(this, state, be.m_58903_());
			if (ticker != null) ticker.m_155252_(this, pos, state, be);
		}
	}
}
