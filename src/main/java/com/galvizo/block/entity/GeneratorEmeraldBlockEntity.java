/*
 * Supplies the shared generator's item, required count and yield. All ticking and slot rules come
 * from OreGeneratorBlockEntity, and its display name falls back to the lower-case name returned
 * here.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.EmintMenu;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Makes emeralds: needs 16 in slot 1, adds 1 to slot 0 per cycle.
 */
public class GeneratorEmeraldBlockEntity extends OreGeneratorBlockEntity {
	public GeneratorEmeraldBlockEntity(BlockPos position, BlockState state) {
		// The 16 items in slot 1 are only counted, never consumed, and a yield of 1 lets output
		// climb to exactly 64.
		super(GenetatorsOresModBlockEntities.GENERATOR_EMERALD.get(), position, state, Items.f_42616_, 16, 1);
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("generator_emerald");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new EmintMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}
}
