// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity (not the game), with Forge's capabilities, onLoad, update packets and persistent data.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class BlockEntity extends CapabilityProvider<BlockEntity> {
	private final BlockEntityType<?> type;
	@Nullable
	protected Level f_58857_;
	protected final BlockPos f_58858_;
	protected boolean f_58859_;
	private BlockState blockState;
	@Nullable
	private CompoundTag persistentData;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(BlockEntity.class);
		this.type = type;
		this.f_58858_ = pos.m_7949_();
		this.blockState = state;
		this.gatherCapabilities();
	}

	@Nullable
	public Level m_58904_() {
		return this.f_58857_;
	}

	public void m_142339_(Level level) {
		this.f_58857_ = level;
	}

	public boolean m_58898_() {
		return this.f_58857_ != null;
	}

	/**
	 * Reads only ForgeData; Forge's load also restores capabilities from ForgeCaps, and saving
	 * below likewise writes no ForgeCaps.
	 */
	public void m_142466_(CompoundTag tag) {
		if (tag.m_128441_("ForgeData")) this.persistentData = tag.m_128469_("ForgeData");
	}

	protected void m_183515_(CompoundTag tag) {
		if (this.persistentData != null) tag.m_128365_("ForgeData", this.persistentData.m_6426_());
	}

	public final CompoundTag m_187480_() {
		CompoundTag tag = new CompoundTag();
		this.m_183515_(tag);
		return tag;
	}

	public void m_6596_() {
		if (this.f_58857_ != null) m_155232_(this.f_58857_, this.f_58858_, this.blockState);
	}

	protected static void m_155232_(Level level, BlockPos pos, BlockState state) {
		level.m_151543_(pos);
		if (!state.m_60795_()) level.m_46717_(pos, state.m_60734_());
	}

	public BlockPos m_58899_() {
		return this.f_58858_;
	}

	public BlockState m_58900_() {
		return this.blockState;
	}

	public void m_155250_(BlockState state) {
		this.blockState = state;
	}

	public BlockEntityType<?> m_58903_() {
		return this.type;
	}

	@Nullable
	public Packet<ClientGamePacketListener> m_58483_() {
		return null;
	}

	public CompoundTag m_5995_() {
		return new CompoundTag();
	}

	public boolean m_58901_() {
		return this.f_58859_;
	}

	public void m_7651_() {
		this.f_58859_ = true;
		this.invalidateCaps();
	}

	public void m_6339_() {
		this.f_58859_ = false;
		this.reviveCaps();
	}

	public boolean m_7531_(int id, int param) {
		return false;
	}

	public void onLoad() {
	}

	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
		CompoundTag tag = pkt.m_131708_();
		if (tag != null) this.m_142466_(tag);
	}

	public void handleUpdateTag(CompoundTag tag) {
		this.m_142466_(tag);
	}

	public CompoundTag getPersistentData() {
		if (this.persistentData == null) this.persistentData = new CompoundTag();
		return this.persistentData;
	}
}
