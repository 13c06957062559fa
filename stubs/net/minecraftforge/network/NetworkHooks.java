// Stand-in for Forge's net.minecraftforge.network.NetworkHooks (not the game): openScreen builds the server menu, sends the extra data, builds the client menu and its screen.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
		openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
	}

	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
		if (player.m_9236_().f_46443_)
			return;
		if (player.f_36096_ != player.f_36095_)
			player.m_6915_();
		int openContainerId = player.m_9217_();
		FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(extraData);
		extraData.readerIndex(0);
		if (extraData.readableBytes() > 32600)
			throw new IllegalArgumentException("Invalid PacketBuffer for openGui, found " + extraData.readableBytes() + " bytes");
		byte[] payload = new byte[extraData.readableBytes()];
		extraData.readBytes(payload);
		AbstractContainerMenu c = containerSupplier.m_7208_(openContainerId, player.m_150109_(), player);
		if (c == null)
			return;
		MenuType<?> type = c.m_6772_();
		Component title = containerSupplier.m_5446_();
		// Forge sends the window id, menu type, title and extra data to the client in a packet,
		// initialises the menu and posts PlayerContainerEvent.Open; this stub does none of that
		// and builds the client menu in the same process from the local player.
		player.f_36096_ = c;
		// client side: the menu type's factory reads the same bytes; the screen factory bound in MenuScreens shows it
		Minecraft mc = Minecraft.m_91087_();
		Player local = mc.f_91074_;
		if (local == null)
			return;
		AbstractContainerMenu clientMenu = type.create(openContainerId, local.m_150109_(), new FriendlyByteBuf(Unpooled.wrappedBuffer(payload)));
		if (openClient(type, mc, clientMenu, title) != null)
			c.copyTo(local.f_36096_);
	}

	@SuppressWarnings("unchecked")
	private static <T extends AbstractContainerMenu> Object openClient(MenuType<?> type, Minecraft mc, AbstractContainerMenu menu, Component title) {
		return MenuScreens.open((MenuType<T>) type, mc, (T) menu, title);
	}
}
