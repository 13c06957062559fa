/*
 * Chicken-nest block with a horizontal facing and a thin slab shape. A server-only ticker hands
 * each tick to GnezdoProcedure with the nest's block entity. Breaking the nest by a player
 * releases the held chicken before the block is gone, on the side the nest faces.
 */
package com.galvizo.block;

import com.galvizo.block.entity.GnezdoBlockEntity;
import com.galvizo.procedures.GnezdoProcedure;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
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
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Chicken nest: GnezdoProcedure captures a chicken standing in it and lays its eggs; the chicken is
 * let go, on the FACING side, when the nest is broken.
 */
public class GnezdoBlock extends Block implements EntityBlock {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	/**
	 * A full-width slab two pixels high, the same for every state.
	 */
	private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 2, 16);

	public GnezdoBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56739_).m_60913_(0.5f, 1f).m_60955_());
		// The default facing is north until placement overrides it.
		m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// The nest faces opposite the placer's horizontal look direction, that is, towards the
		// player.
		return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Rotating turns FACING with the block so the release side follows, e.g. CLOCKWISE_90 maps
		// north to east.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		// Mirroring is expressed as the rotation the mirror applies to the current facing.
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new GnezdoBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// There is no client ticker. On the server the procedure runs only when the entity is a
		// GnezdoBlockEntity.
		if (level.m_5776_())
			return null;
		return (lvl, pos, st, be) -> {
			if (be instanceof GnezdoBlockEntity nest)
				GnezdoProcedure.execute(lvl, pos, st, nest);
		};
	}

	/** Runs while the nest is still in place, so releaseChicken finds it and its FACING. */
	@Override
	public void m_5707_(Level world, BlockPos pos, BlockState state, Player player) {
		// No other method in this class calls releaseChicken, so the release depends on this hook.
		if (world.m_7702_(pos) instanceof GnezdoBlockEntity nest)
			nest.releaseChicken(world, pos);
		super.m_5707_(world, pos, state, player);
	}
}
