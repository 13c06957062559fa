// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (not the game): the client's copy of the server level, fed by the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
	private final ServerLevel server;

	// Host: the mirror of the given server level.
	public ClientLevel(ServerLevel server) {
		super(true);
		this.server = server;
	}

	// A new client block entity receives the server's update tag, as when the chunk is sent.
	@Override
	protected void onBlockEntityCreated(BlockEntity be) {
		BlockEntity serverBe = server.existingBlockEntity(be.m_58899_());
		if (serverBe != null && serverBe.m_58903_() == be.m_58903_()) be.handleUpdateTag(serverBe.m_5995_());
	}

	// Host: the client side of one game tick (block entity tickers, game time).
	public void tickClient() {
		gameTime++;
		tickBlockEntities();
	}
}
