/*
 * Carries a cistern screen button press and the block's position from client to server as four
 * ints, then flips one stored flag. The buffer constructor reads the fields in the order that
 * buffer() writes them, so the two must change together. handler queues the action for the main
 * thread and skips it when there is no sending player.
 */
package com.galvizo.network;

import com.galvizo.block.entity.BiofuelCisternBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

/**
 * Cistern screen buttons: 0 toggles persistent "take", 1 toggles "give".
 */
public class CisternIntButtonMessage {
	private final int buttonID, x, y, z;

	public CisternIntButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
	}

	public CisternIntButtonMessage(int buttonID, int x, int y, int z) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static void buffer(CisternIntButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(CisternIntButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			Player entity = context.getSender();
			if (entity != null)
				handleButtonAction(entity, message.buttonID, message.x, message.y, message.z);
		});
		context.setPacketHandled(true);
	}

	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.m_9236_();
		// On the client side the action returns at once.
		if (world.m_5776_())
			return;
		BlockPos pos = new BlockPos(x, y, z);
		BlockEntity be = world.m_7702_(pos);
		// Only IDs 0 and 1 on a biofuel cistern get through; anything else leaves the block
		// untouched.
		if (!(be instanceof BiofuelCisternBlockEntity) || buttonID < 0 || buttonID > 1)
			return;
		String key = buttonID == 0 ? "take" : "give";
		// The flag is read and written back negated, so a second press restores it.
		be.getPersistentData().m_128379_(key, !be.getPersistentData().m_128471_(key));
		// Marking the entity changed and then re-sending its unchanged state lets the flipped flag
		// be saved and reach clients.
		be.m_6596_();
		BlockState state = world.m_8055_(pos);
		world.m_7260_(pos, state, state, 3);
	}
}
