/*
 * Hurts mobs standing on top of the block. The static tick checks the persistent switch and a
 * 20-tick gate, then damages the living non-players in a box above the block by twice the stored
 * power. That power and switch live only in persistent data, which the update packet and update
 * tag send to clients. The menu opened here receives this block's position.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.DAMAGERINTMenu;

import io.netty.buffer.Unpooled;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Damager: while persistent "status" is 1 it hurts every living non-player entity in the two blocks
 * above it once a second, by 2 x "power" (1 to 3, cycled by button 2).
 */
public class DAMAGERBlockEntity extends BlockEntity implements MenuProvider {
	public DAMAGERBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.DAMAGER.get(), position, state);
	}

	/**
	 * Truncates the stored value to an int and raises anything below 1 to 1, so a zero value still
	 * deals damage; no upper bound is applied here. Example: a stored 2.7 becomes 2, so tick deals
	 * 4 damage.
	 */
	public static int getPower(BlockEntity be) {
		return Math.max(1, (int) be.getPersistentData().m_128459_("power"));
	}

	public static void tick(Level level, BlockPos pos, BlockState state, DAMAGERBlockEntity be) {
		// Returns early unless the switch is exactly 1 and the level's tick counter is a multiple
		// of 20, so damage lands at most once per 20 ticks.
		if (be.getPersistentData().m_128459_("status") != 1 || level.m_46467_() % 20 != 0)
			return;
		// Spans the block's own column from one to three blocks above it; a damager at (10, 64,
		// 10) covers x 10-11, y 65-67, z 10-11.
		AABB area = new AABB(pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 3, pos.m_123343_() + 1);
		List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, e -> e.m_6084_() && !(e instanceof Player));
		for (LivingEntity target : targets)
			target.m_6469_(level.m_269111_().m_269264_(), 2 * getPower(be));
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187480_();
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Damager");
	}

	@Nullable
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		return new DAMAGERINTMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}
}
