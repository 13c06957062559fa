/*
 * Carries an incubator screen button press and its block position from client to server as four
 * ints, then sets the incubator's on/off state. The buffer constructor reads the fields in the
 * order that buffer() writes them, so both must change together. handler queues the action for the
 * main thread and runs it only for a sending player.
 */
package com.galvizo.network;

import com.galvizo.block.entity.IncubatorBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

/**
 * Incubator screen buttons: 0 sets persistent "status" to 1 (on), 1 sets it to 0 (off).
 */
public class IncIntButtonMessage {
	private final int buttonID, x, y, z;

	public IncIntButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
	}

	public IncIntButtonMessage(int buttonID, int x, int y, int z) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static void buffer(IncIntButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(IncIntButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			Player entity = context.getSender();
			if (entity != null)
				handleButtonAction(entity, message.buttonID, message.x, message.y, message.z);
		});
		context.setPacketHandled(true);
	}

	/** Changes the world on the server only; the screen also calls this on the client, where it does nothing. */
	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		Level world = entity.m_9236_();
		BlockPos pos = new BlockPos(x, y, z);
		// Nothing happens on the client side, or when m_46749_ rejects the position.
		if (world.m_5776_() || !world.m_46749_(pos))
			return;
		BlockEntity blockEntity = world.m_7702_(pos);
		// Only IDs 0 and 1 on an incubator pass this check; other IDs or blocks are dropped
		// without effect.
		if (!(blockEntity instanceof IncubatorBlockEntity) || buttonID < 0 || buttonID > 1)
			return;
		// Both buttons write the status outright instead of toggling it, so pressing one twice is
		// harmless.
		blockEntity.getPersistentData().m_128347_("status", buttonID == 0 ? 1 : 0);
		// Marking the entity changed and re-sending the unchanged state lets the new status be
		// saved and reach clients.
		blockEntity.m_6596_();
		BlockState state = world.m_8055_(pos);
		world.m_7260_(pos, state, state, 3);
	}
}
