// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (not the game): the client's mirror of the player, living in the client level.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level) {
		super(level);
	}

	// Closing on the client also closes the server player's menu, as the close packet does.
	@Override
	public void m_6915_() {
		ServerPlayer server = ServerPlayer.currentServerPlayer();
		if (server != null && server.f_36096_ != server.f_36095_) {
			server.f_36096_.m_6877_(server);
			server.f_36096_ = server.f_36095_;
		}
		clientSideCloseContainer();
	}

	// Host: closes the open menu and screen on the client only (what the server's close packet does).
	public void clientSideCloseContainer() {
		super.m_6915_();
		Minecraft.m_91087_().m_91152_(null);
	}
}
