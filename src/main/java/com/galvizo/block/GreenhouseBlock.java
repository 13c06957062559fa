/*
 * Greenhouse machine block with a WORKING flag in its state. Ticks go to GreenhouseBlockEntity's
 * static tick. When the block is replaced, the entity's item handler contents are dropped.
 */
package com.galvizo.block;

import com.galvizo.block.entity.GreenhouseBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.items.ItemStackHandler;

/**
 * WORKING is set by the block entity while a crop grows.
 */
public class GreenhouseBlock extends GeneratorMachineBlock {
	public static final BooleanProperty WORKING = BooleanProperty.m_61465_("working");

	public GreenhouseBlock() {
		// Uses custom strength and no occlusion instead of the default machine properties.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(3f, 10f).m_60955_());
		// The block is placed with WORKING off.
		m_49959_(this.f_49792_.m_61090_().m_61124_(WORKING, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(WORKING);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new GreenhouseBlockEntity(pos, state);
	}

	@Override
	protected void serverTick(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		// Only a GreenhouseBlockEntity is ticked; anything else at the position is ignored.
		if (blockEntity instanceof GreenhouseBlockEntity greenhouse)
			GreenhouseBlockEntity.tick(level, pos, state, greenhouse);
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Drops happen only when the block itself changes. A change of WORKING alone keeps the
		// items.
		if (state.m_60734_() != newState.m_60734_() && world.m_7702_(pos) instanceof GreenhouseBlockEntity greenhouse) {
			ItemStackHandler items = greenhouse.getItemHandler();
			for (int i = 0; i < items.getSlots(); i++)
				Containers.m_18992_(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, items.getStackInSlot(i).m_41777_());
		}
		// Unlike the parent's guard, super runs on every state change, and for a block change its
		// own container drop also runs.
		super.m_6810_(state, world, pos, newState, isMoving);
	}
}
