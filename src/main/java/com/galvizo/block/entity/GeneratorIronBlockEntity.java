/*
 * Supplies the shared generator's item, required count and yield. All ticking and slot rules come
 * from OreGeneratorBlockEntity, which shows the lower-case name returned here as its display name.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.IrintMenu;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Makes iron ingots: needs 16 in slot 1, adds 4 to slot 0 per cycle.
 */
public class GeneratorIronBlockEntity extends OreGeneratorBlockEntity {
	public GeneratorIronBlockEntity(BlockPos position, BlockState state) {
		// With a yield of 4, output goes 4, 8, … 64 over 16 cycles from empty, and any stack above
		// 60 stops progress because adding 4 would pass 64.
		super(GenetatorsOresModBlockEntities.GENERATOR_IRON.get(), position, state, Items.f_42416_, 16, 4);
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("generator_iron");
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return new IrintMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
	}
}
