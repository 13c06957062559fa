/*
 * Implements a cable block whose six boolean properties record which sides are linked, and whose
 * hit shape is a central core plus one arm per linked side. Placement and neighbour changes
 * recompute every side through canConnectTo. canConnectTo needs the side's port in
 * ProvodBlockEntity to be other than -1, and the neighbour to be another ProvodBlock or a block
 * entity offering the ENERGY capability; TrubaBlock and TrubapredmBlock are excluded. Placement
 * schedules a tick, and each scheduled tick runs ProvodPeredachaProcedure.execute and schedules
 * the next one, giving a one-tick loop for as long as the block stays. Removal drops the block
 * entity's contents plus one item for each installed upgrade tier.
 */
package com.galvizo.block;

import com.galvizo.block.entity.ProvodBlockEntity;
import com.galvizo.procedures.ProvodPeredachaProcedure;
import com.galvizo.procedures.TrubaUpgradeProcedure;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class ProvodBlock extends Block implements EntityBlock {
	// Properties for the six sides of the block
	public static final BooleanProperty DOWN = BooleanProperty.m_61465_("down");
	public static final BooleanProperty UP = BooleanProperty.m_61465_("up");
	public static final BooleanProperty NORTH = BooleanProperty.m_61465_("north");
	public static final BooleanProperty SOUTH = BooleanProperty.m_61465_("south");
	public static final BooleanProperty WEST = BooleanProperty.m_61465_("west");
	public static final BooleanProperty EAST = BooleanProperty.m_61465_("east");
	// Basic Constructor
	public ProvodBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56739_).m_60913_(1f, 10f).m_60955_()
				.m_60924_((bs, br, bp) -> false));
		// All six sides start false; the real values are filled in by the placement handler once
		// the block entity exists.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(DOWN, false).m_61124_(UP, false)
				.m_61124_(NORTH, false).m_61124_(SOUTH, false).m_61124_(WEST, false)
				.m_61124_(EAST, false));
	}
	// Add new Properties to Block
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Must list the same six properties used in the default state and in propFor, or setting
		// them would fail.
		builder.m_61104_(DOWN, UP, NORTH, SOUTH, WEST, EAST);
	}

	@Override
	public void m_5871_(ItemStack itemstack, BlockGetter world, List<Component> list, TooltipFlag flag) {
		super.m_5871_(itemstack, world, list, flag);
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}
	// Optical density
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// The core is 6.5 to 9.5 on each axis in sixteenths. Each true side adds an arm from the
		// core out to that face, e.g. DOWN adds y 0 to 6.5. With UP and NORTH true, the result is
		// the core plus those two arms.
		VoxelShape shape = Block.m_49796_(6.5, 6.5, 6.5, 9.5, 9.5, 9.5);
		if (state.m_61143_(DOWN))
			shape = Shapes.m_83110_(shape, Block.m_49796_(6.5, 0, 6.5, 9.5, 6.5, 9.5));
		if (state.m_61143_(UP))
			shape = Shapes.m_83110_(shape, Block.m_49796_(6.5, 9.5, 6.5, 9.5, 16.0, 9.5));
		if (state.m_61143_(NORTH))
			shape = Shapes.m_83110_(shape, Block.m_49796_(6.5, 6.5, 0, 9.5, 9.5, 6.5));
		if (state.m_61143_(SOUTH))
			shape = Shapes.m_83110_(shape, Block.m_49796_(6.5, 6.5, 9.5, 9.5, 9.5, 16.0));
		if (state.m_61143_(WEST))
			shape = Shapes.m_83110_(shape, Block.m_49796_(0, 6.5, 6.5, 6.5, 9.5, 9.5));
		if (state.m_61143_(EAST))
			shape = Shapes.m_83110_(shape, Block.m_49796_(9.5, 6.5, 6.5, 16.0, 9.5, 9.5));
		return shape;
	}
	// Drops the block itself when the loot table yields nothing
	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
		if (!dropsOriginal.isEmpty())
			return dropsOriginal;
		// A loot table that yields nothing still gives back one item of this block.
		return Collections.singletonList(new ItemStack(this, 1));
	}

	@Override
	public void m_6807_(BlockState state, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.m_6807_(state, world, pos, oldState, moving);
		// Every side is recomputed from scratch, and the world is written only if the resulting
		// state differs from the placed one.
		if (!world.f_46443_) {
			BlockState newState = state;
			for (Direction dir : Direction.values()) {
				BooleanProperty prop = propFor(dir);
				boolean canConnect = canConnectTo(world, pos, dir);
				newState = newState.m_61124_(prop, canConnect);
			}
			if (newState != state)
				world.m_7731_(pos, newState, 3);
		}
		// Scheduled whether or not f_46443_ is set. This first tick starts the loop that m_213897_
		// keeps going by rescheduling itself.
		world.m_186460_(pos, this, 1);
	}

	@Override
	public void m_6861_(BlockState state, Level world, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
			boolean movedByPiston) {
		super.m_6861_(state, world, pos, neighborBlock, neighborPos, movedByPiston);
		if (world.f_46443_)
			return;
		BlockState newState = state;
		for (Direction dir : Direction.values()) {
			BooleanProperty prop = propFor(dir);
			boolean canConnect = canConnectTo(world, pos, dir);
			// Only sides whose stored value disagrees with canConnectTo are changed, so an
			// unrelated neighbour update leaves the state untouched and skips the write.
			if (state.m_61143_(prop) != canConnect) {
				newState = newState.m_61124_(prop, canConnect);
			}
		}
		if (newState != state) {
			world.m_7731_(pos, newState, 3);
		}
	}

	private static BooleanProperty propFor(Direction dir) {
		switch (dir) {
			case DOWN:
				return DOWN;
			case UP:
				return UP;
			case NORTH:
				return NORTH;
			case SOUTH:
				return SOUTH;
			case WEST:
				return WEST;
			case EAST:
				return EAST;
			default:
				// Direction has exactly the six constants handled above, so this default branch is
				// not reached.
				return DOWN;
		}
	}
	// Cable checks connection with neighbors
	private boolean canConnectTo(Level world, BlockPos pos, Direction dir) {
		BlockEntity be = world.m_7702_(pos);
		if (!(be instanceof ProvodBlockEntity provod))
			return false;
		String pk = portKeyFor(dir);
		int port = provod.getPort(pk);
		if (port == -1)
			return false;
		BlockPos nPos = pos.m_121945_(dir);
		BlockState nState = world.m_8055_(nPos);
		Block block = nState.m_60734_();
		if (block instanceof ProvodBlock)
			return true;
		if (block instanceof TrubaBlock)
			return false;
		if (block instanceof TrubapredmBlock)
			return false;
		BlockEntity nBE = world.m_7702_(nPos);
		if (nBE != null)
			return nBE.getCapability(ForgeCapabilities.ENERGY, dir.m_122424_()).isPresent();
		return false;
	}
	// Helper for choosing Port on Direction
	private static String portKeyFor(Direction dir) {
		switch (dir) {
			case DOWN:
				return "provod_port_down";
			case UP:
				return "provod_port_up";
			case NORTH:
				return "provod_port_north";
			case SOUTH:
				return "provod_port_south";
			case WEST:
				return "provod_port_west";
			case EAST:
				return "provod_port_east";
			default:
				return "provod_port_down";
		}
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		super.m_213897_(state, world, pos, random);
		int x = pos.m_123341_();
		int y = pos.m_123342_();
		int z = pos.m_123343_();
		// Runs the transfer procedure with the integer coordinates, then schedules itself again
		// one tick ahead, so the procedure runs on every scheduled tick while the block exists.
		ProvodPeredachaProcedure.execute(world, x, y, z);
		world.m_186460_(pos, this, 1);
	}

	@Override
	public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
		BlockEntity tileEntity = worldIn.m_7702_(pos);
		return tileEntity instanceof MenuProvider ? (MenuProvider) tileEntity : null;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new ProvodBlockEntity(pos, state);
	}

	@Override
	public boolean m_8133_(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
		super.m_8133_(state, world, pos, eventID, eventParam);
		BlockEntity blockEntity = world.m_7702_(pos);
		// The event is forwarded to the block entity; with none present, the result is false.
		return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
	}

	@Override
	public boolean m_7278_(BlockState state) {
		// Always true; the value itself comes from the method below.
		return true;
	}

	@Override
	public int m_6782_(BlockState blockState, Level world, BlockPos pos) {
		BlockEntity blockEntity = world.m_7702_(pos);
		// Derives the value from the ProvodBlockEntity as a container through
		// AbstractContainerMenu.m_38938_; any other block entity gives 0.
		if (blockEntity instanceof ProvodBlockEntity be)
			return AbstractContainerMenu.m_38938_(be);
		return 0;
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		if (state.m_60734_() != newState.m_60734_()) {
			BlockEntity blockEntity = world.m_7702_(pos);
			if (blockEntity instanceof ProvodBlockEntity be) {
				// The inventory is dropped first, then each upgrade key is read from the same
				// block entity before the superclass removal runs.
				Containers.m_19002_(world, pos, be);
				String[] upgradeKeys = {
						"provod_upgrade_down", "provod_upgrade_up",
						"provod_upgrade_north", "provod_upgrade_south",
						"provod_upgrade_west", "provod_upgrade_east"
				};
				for (String key : upgradeKeys) {
					int tier = be.getUpgrade(key);
					// A tier of 0 or less means no upgrade on that side. For example, tier 2 on
					// the north key drops one item from upgradeItemForTier(2), and a null item for
					// a tier drops nothing.
					if (tier > 0) {
						Item upgradeItem = TrubaUpgradeProcedure.upgradeItemForTier(tier);
						if (upgradeItem != null) {
							ItemStack stack = new ItemStack(upgradeItem, 1);
							Containers.m_18992_(world,
									pos.m_123341_() + 0.5,
									pos.m_123342_() + 0.5,
									pos.m_123343_() + 0.5,
									stack);
						}
					}
				}
				world.m_46717_(pos, this);
			}
			super.m_6810_(state, world, pos, newState, isMoving);
		}
		// Sits outside the type-change check, so the six adjacent positions are passed to
		// world.m_46586_ on every call where f_46443_ is false, including state-only changes such
		// as the side updates above.
		if (!world.f_46443_) {
			for (Direction dir : Direction.values()) {
				world.m_46586_(pos.m_121945_(dir), this, pos);
			}
		}
	}
}
