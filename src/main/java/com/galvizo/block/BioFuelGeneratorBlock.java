/*
 * Defines a generator block with three state properties: FACING, LIT and UPGRADED. It creates a
 * BioFuelGeneratorBlockEntity for each placed block. On a level where m_5776_ is false it hands
 * every tick to BioFuelGeneratorProcedure with the position and current state. Interaction on the
 * server opens the block entity's menu, and while LIT is true the block emits the value 13 and
 * spawns particles at its front face.
 */
package com.galvizo.block;

import com.galvizo.block.entity.BioFuelGeneratorBlockEntity;
import com.galvizo.procedures.BioFuelGeneratorProcedure;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class BioFuelGeneratorBlock extends Block implements EntityBlock {

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	/**
	 * LIT is read by the constructor's lambda (true gives 13, false gives 0) and by m_214162_,
	 * which spawns nothing while it is false.
	 */
	public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
	public static final BooleanProperty UPGRADED = BooleanProperty.m_61465_("upgraded");

	public BioFuelGeneratorBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56743_)
				.m_60913_(5f, 6f)
				.m_60953_(s -> s.m_61143_(LIT) ? 13 : 0)
				.m_60955_()
				.m_60924_((bs, br, bp) -> false));
		// Each property registered in m_7926_ needs a default here. New placements reset LIT and
		// UPGRADED to false again.
		m_49959_(this.f_49792_.m_61090_()
				.m_61124_(FACING, Direction.NORTH)
				.m_61124_(LIT, false)
				.m_61124_(UPGRADED, false));
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING, LIT, UPGRADED);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// FACING is taken from the placement context's direction after m_122424_, and LIT and
		// UPGRADED are forced to false, so a newly placed generator starts unlit and not upgraded.
		return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_())
				.m_61124_(LIT, false)
				.m_61124_(UPGRADED, false);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Only FACING is remapped; LIT and UPGRADED carry over unchanged under rotation.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public void m_5871_(ItemStack itemstack, BlockGetter world, List<Component> list, TooltipFlag flag) {
		super.m_5871_(itemstack, world, list, flag);
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	/* ===== BlockEntity ===== */

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BioFuelGeneratorBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		if (level.m_5776_())
			return null;  // clientseitig kein Ticker nötig
		// The lambda checks the block entity's type before each call, so a tick never reaches the
		// procedure if the entity at this position is not a BioFuelGeneratorBlockEntity; the
		// procedure gets raw coordinates plus the current state st.
		return (lvl, pos, st, be) -> {
			if (be instanceof BioFuelGeneratorBlockEntity) {
				BioFuelGeneratorProcedure.execute(lvl, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), st);
			}
		};
	}

	@Override
	public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
		BlockEntity tileEntity = worldIn.m_7702_(pos);
		// Returns null when there is no block entity at pos or when it does not implement
		// MenuProvider.
		return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
	}

	/* ===== BlockEntity-Öffnen NACH RECHTSKLICK ===== */

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (level.f_46443_) {
			// clientseitig nichts öffnen
			return InteractionResult.SUCCESS;
		}
		// serverseitig GUI öffnen
		BlockEntity be = level.m_7702_(pos);
		// NetworkHooks.openScreen is given pos, so the opened menu can be tied to this block's
		// position on the receiving side.
		if (be instanceof MenuProvider menuProvider && player instanceof ServerPlayer serverPlayer) {
			NetworkHooks.openScreen(serverPlayer, menuProvider, pos);
		}
		// SUCCESS is returned even when nothing opened, for example when the entity is not a
		// MenuProvider or the player is not a ServerPlayer.
		return InteractionResult.SUCCESS;
	}

	@Override
	public boolean m_7278_(BlockState state) {
		return false;
	}

	@Override
	public void m_214162_(BlockState state, Level world, BlockPos pos, RandomSource random) {
		// Unlit generators return before any position math, so they never produce particles.
		if (!state.m_61143_(LIT)) return;

		Direction facing = state.m_61143_(FACING);

		// Position der Mitte des Blocks
		double cx = pos.m_123341_() + 0.5;
		double cy = pos.m_123342_() + 0.5;
		double cz = pos.m_123343_() + 0.5;

		// Position leicht in Blickrichtung
		double faceX = cx + facing.m_122429_() * 0.5;
		// Example: pos x = 10 with facing.m_122429_() = 1 gives cx = 10.5 and faceX = 11.0, the
		// front face's plane; a facing with 0 on an axis leaves that coordinate at the block's
		// center.
		double faceZ = cz + facing.m_122431_() * 0.5;

		// Each call has a 40% chance of one particle. Its x and z vary by up to ±0.25 around the
		// face point, so with faceX = 11.0 x falls in 10.75 to 11.25. Its y sits 0.15 to 0.25
		// above the block's base, and it moves only upward at 0.01.
		if (random.m_188501_() < 0.4f) {
			world.m_7106_(
					ParticleTypes.f_123744_,
					faceX + (random.m_188500_() - 0.5D) * 0.5D,
					pos.m_123342_() + 0.15 + random.m_188500_() * 0.1,
					faceZ + (random.m_188500_() - 0.5D) * 0.5D,
					0, 0.01, 0
			);
		}
	}
}
