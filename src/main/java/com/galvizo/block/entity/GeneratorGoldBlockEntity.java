/*
 * Supplies the shared generator's item, required count and yield. All ticking and slot rules come
 * from OreGeneratorBlockEntity, which shows the lower-case name returned here as its display name.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.GolintMenu;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Makes gold ingots: needs 16 in slot 1, adds 2 to slot 0 per cycle.
 */
public class GeneratorGoldBlockEntity extends OreGeneratorBlockEntity {
	public GeneratorGoldBlockEntity(BlockPos position, BlockState state) {
		// With a yield of 2, output goes 2, 4, … 64 over 32 cycles from empty; a stack of 63 would
		// stop progress, since 65 passes 64.
		super(GenetatorsOresModBlockEntities.GENERATOR_GOLD.get(), position, state, Items.f_42417_, 16, 2);
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("generator_gold");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new GolintMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}
}
