/*
 * Facing machine block with a WoodmillBlockEntity whose item slots are dropped when the block is
 * replaced by a different block. Placement, rotation and mirroring touch only FACING, and the
 * ticker it hands out routes every tick through serverTick to the static WoodmillBlockEntity.tick.
 */
package com.galvizo.block;

import com.galvizo.block.entity.WoodmillBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The woodmill works on the block on its FACING side. Its block entity ticks on both sides (the
 * client counts the animation down).
 */
public class WoodmillBlock extends GeneratorMachineBlock {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public WoodmillBlock() {
		// Default state faces north; placement then overrides FACING from the placing context.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(3f, 10f).m_60955_());
		m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new WoodmillBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// The lambda ignores both the level and the requested type, so the same ticker is returned
		// to every caller and serverTick runs on whichever side ticks it; the instanceof check
		// below keeps other entity types out.
		return (lvl, pos, st, be) -> serverTick(lvl, pos, st, be);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		if (blockEntity instanceof WoodmillBlockEntity woodmill)
			WoodmillBlockEntity.tick(level, pos, state, woodmill);
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Slots are dropped only when the new state's m_60734_ differs from the old one, so a
		// state change within the same block, such as a new FACING, keeps the inventory.
		if (state.m_60734_() != newState.m_60734_() && world.m_7702_(pos) instanceof WoodmillBlockEntity woodmill) {
			ItemStackHandler items = woodmill.getItemHandler();
			// Each slot is dropped at the block centre: a woodmill at (10, 64, -3) drops its items
			// at (10.5, 64.5, -2.5).
			for (int i = 0; i < items.getSlots(); i++)
				Containers.m_18992_(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, items.getStackInSlot(i).m_41777_());
		}
		// The parent's handling runs last, after the slots have been read and dropped.
		super.m_6810_(state, world, pos, newState, isMoving);
	}
}
