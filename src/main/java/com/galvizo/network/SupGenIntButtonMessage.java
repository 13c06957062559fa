/*
 * Carries a super generator mode button press and its block position from client to server as four
 * ints, then stores the button number as the generator's mode. The buffer constructor reads the
 * fields in the order that buffer() writes them. handler queues the action for the main thread and
 * skips it when there is no sending player. The same message serves both generator block entity
 * types.
 */
package com.galvizo.network;

import com.galvizo.block.entity.FESuperGeneratorBlockEntity;
import com.galvizo.block.entity.SuperGeneratorBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

/**
 * Mode buttons of both super generators: button n (0 off, 1 diamond, 2 emerald, 3 gold, 4 iron)
 * sets the block entity's persistent "super" to n.
 */
public class SupGenIntButtonMessage {
	private final int buttonID, x, y, z;

	public SupGenIntButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
	}

	public SupGenIntButtonMessage(int buttonID, int x, int y, int z) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static void buffer(SupGenIntButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(SupGenIntButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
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
		BlockPos pos = new BlockPos(x, y, z);
		// The client learns the new mode from the block update the server sends.
		if (world.m_5776_() || !world.m_46749_(pos) || buttonID < 0 || buttonID > 4)
			return;
		BlockEntity be = world.m_7702_(pos);
		// Either generator type is accepted; any other block entity at the position makes the
		// press a no-op.
		if (!(be instanceof SuperGeneratorBlockEntity) && !(be instanceof FESuperGeneratorBlockEntity))
			return;
		// The button ID is stored unchanged, so button 2 gives mode 2. The range check above keeps
		// the stored value between 0 and 4.
		be.getPersistentData().m_128347_("super", buttonID);
		// Marking the entity changed lets the new mode be saved with the block.
		be.m_6596_();
		BlockState bs = world.m_8055_(pos);
		world.m_7260_(pos, bs, bs, 3);
	}
}
