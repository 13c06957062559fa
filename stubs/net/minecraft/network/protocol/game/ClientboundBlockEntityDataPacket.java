// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket (not the game): a block entity's update tag on its way to the client.
package net.minecraft.network.protocol.game;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
	private final BlockEntityType<?> type;
	@Nullable
	private final CompoundTag tag;

	/**
	 * The position argument is not stored and nothing returns it, unlike Minecraft's packet, which
	 * carries the block position to the client.
	 */
	private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) {
		this.type = type;
		this.tag = tag.m_128456_() ? null : tag.m_6426_();
	}

	public static ClientboundBlockEntityDataPacket m_195642_(BlockEntity be, Function<BlockEntity, CompoundTag> getter) {
		return new ClientboundBlockEntityDataPacket(be.m_58899_(), be.m_58903_(), getter.apply(be));
	}

	public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
		return m_195642_(be, BlockEntity::m_5995_);
	}

	public BlockEntityType<?> m_195641_() {
		return type;
	}

	@Nullable
	public CompoundTag m_131708_() {
		return tag;
	}
}
