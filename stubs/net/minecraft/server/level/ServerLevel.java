// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (not the game): the server level; mirrors itself into a ClientLevel and runs game ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	// Host: run after each server tick (the menu sync uses it).
	public static final List<Runnable> AFTER_TICK = new ArrayList<>();
	private static final Connection CONNECTION = new Connection();
	private final ClientLevel client;
	private final Map<TickKey, Long> scheduled = new LinkedHashMap<>();

	// Host: a new empty server level with its client mirror, set as Minecraft's level.
	public ServerLevel() {
		super(false);
		this.client = new ClientLevel(this);
		Minecraft.m_91087_().f_91073_ = this.client;
	}

	// Host: the client mirror of this level.
	public ClientLevel clientLevel() {
		return client;
	}

	@Override
	protected void onBlockChanged(BlockPos pos, BlockState old, BlockState state, int flags) {
		client.m_7731_(pos, state, 19);
	}

	@Override
	public void m_7260_(BlockPos pos, BlockState old, BlockState state, int flags) {
		// No packets are sent here: the client mirror's block state is overwritten directly, and
		// the update packet goes straight to the client block entity when the types match, whereas
		// Minecraft sends both to the players tracking the chunk.
		if (client.m_8055_(pos) != m_8055_(pos)) client.m_7731_(pos, m_8055_(pos), 19);
		BlockEntity be = m_8055_(pos).m_155947_() ? m_7702_(pos) : null;
		if (be == null) return;
		Packet<?> packet = be.m_58483_();
		if (packet instanceof ClientboundBlockEntityDataPacket pkt) {
			BlockEntity clientBe = client.m_7702_(pos);
			if (clientBe != null && clientBe.m_58903_() == pkt.m_195641_()) clientBe.onDataPacket(CONNECTION, pkt);
		}
	}

	@Override
	public void m_186460_(BlockPos pos, Block block, int delay) {
		scheduled.putIfAbsent(new TickKey(pos.m_7949_(), block), gameTime + delay);
	}

	// One game tick: scheduled and random ticks, entities, block entity tickers, then AFTER_TICK.
	public void m_8793_(BooleanSupplier hasTimeLeft) {
		gameTime++;
		List<Map.Entry<TickKey, Long>> due = new ArrayList<>();
		for (Map.Entry<TickKey, Long> e : scheduled.entrySet()) if (e.getValue() <= gameTime) due.add(e);
		due.sort((a, b) -> Long.compare(a.getValue(), b.getValue()));
		List<TickKey> run = new ArrayList<>();
		for (Map.Entry<TickKey, Long> e : due) run.add(e.getKey());
		for (TickKey k : run) scheduled.remove(k);
		for (TickKey k : run) {
			BlockState state = m_8055_(k.pos);
			if (state.m_60713_(k.block)) k.block.m_213897_(state, this, k.pos, f_46441_);
		}
		for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(states.entrySet())) {
			BlockState state = e.getValue();
			if (state.m_60823_() && m_8055_(e.getKey()) == state && f_46441_.m_188503_(1365) == 0) state.m_60734_().m_213898_(state, this, e.getKey(), f_46441_);
		}
		for (Entity entity : new ArrayList<>(entities)) if (!entity.m_213877_()) entity.m_8119_();
		entities.removeIf(Entity::m_213877_);
		tickBlockEntities();
		client.tickClient();
		for (Runnable r : new ArrayList<>(AFTER_TICK)) r.run();
	}

	// Sent to every player of the level.
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Nothing is sent here, and the result counts every live player, whereas Minecraft sends
		// the particles and counts only the players within range that received them.
		return m_6907_().size();
	}

	@Nullable
	public Entity m_8791_(UUID uuid) {
		for (Entity e : entities) if (e.m_20148_().equals(uuid) && !e.m_213877_()) return e;
		return null;
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> out = new ArrayList<>();
		for (Entity e : entities) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
		return out;
	}

	private record TickKey(BlockPos pos, Block block) {
	}
}
