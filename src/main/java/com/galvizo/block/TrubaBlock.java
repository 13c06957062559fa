/*
 * Defines a pipe-like block whose six boolean side flags record which neighbours it links to. A
 * side links only if the block entity's port for that side is not -1 and the neighbour is another
 * TrubaBlock or offers a fluid handler on the facing side. The flags are recomputed on placement
 * and whenever a neighbour changes, and the shape returned by m_5940_ grows one arm per linked
 * side. Placement schedules a tick one tick ahead, and each tick runs TrubaPeredachaProcedure at
 * this position and schedules the next. When the block is replaced by another block, the block
 * entity's contents and any side upgrades drop as items.
 */
package com.galvizo.block;

import com.galvizo.block.entity.TrubaBlockEntity;
import com.galvizo.procedures.TrubaPeredachaProcedure;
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

public class TrubaBlock extends Block implements EntityBlock {
    /**
     * propFor maps each Direction to one of these flags. The flags only mirror connections;
     * canConnectTo never reads them and checks the world afresh each time.
     */
    public static final BooleanProperty DOWN = BooleanProperty.m_61465_("down");
    public static final BooleanProperty UP = BooleanProperty.m_61465_("up");
    public static final BooleanProperty NORTH = BooleanProperty.m_61465_("north");
    public static final BooleanProperty SOUTH = BooleanProperty.m_61465_("south");
    public static final BooleanProperty WEST = BooleanProperty.m_61465_("west");
    public static final BooleanProperty EAST = BooleanProperty.m_61465_("east");

    public TrubaBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56739_).m_60913_(1f, 10f).m_60955_().m_60924_((bs, br, bp) -> false));
        // Every side starts unconnected, and m_6807_ then writes the real values after placement.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(DOWN, false)
                .m_61124_(UP, false)
                .m_61124_(NORTH, false)
                .m_61124_(SOUTH, false)
                .m_61124_(WEST, false)
                .m_61124_(EAST, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All six flags must be registered here, because setting a property the state does not
        // declare throws, which would break the constructor and every update below.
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
        // The core cube spans 6.5 to 9.5 on each axis, 3 pixels wide. Each linked side adds an arm
        // from the cube face to the block edge. For example, UP adds y 9.5 to 16, so a block
        // linked both up and down is one column running from 0 to 16.
        VoxelShape shape = m_49796_(6.5D, 6.5D, 6.5D, 9.5D, 9.5D, 9.5D);
        if (state.m_61143_(DOWN)) shape = Shapes.m_83110_(shape, m_49796_(6.5D, 0D, 6.5D, 9.5D, 6.5D, 9.5D));
        if (state.m_61143_(UP)) shape = Shapes.m_83110_(shape, m_49796_(6.5D, 9.5D, 6.5D, 9.5D, 16D, 9.5D));
        if (state.m_61143_(NORTH)) shape = Shapes.m_83110_(shape, m_49796_(6.5D, 6.5D, 0D, 9.5D, 9.5D, 6.5D));
        if (state.m_61143_(SOUTH)) shape = Shapes.m_83110_(shape, m_49796_(6.5D, 6.5D, 9.5D, 9.5D, 9.5D, 16D));
        if (state.m_61143_(WEST)) shape = Shapes.m_83110_(shape, m_49796_(0D, 6.5D, 6.5D, 6.5D, 9.5D, 9.5D));
        if (state.m_61143_(EAST)) shape = Shapes.m_83110_(shape, m_49796_(9.5D, 6.5D, 6.5D, 16D, 9.5D, 9.5D));
        return shape;
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
        // When the loot table yields nothing, the block still drops one copy of itself rather than
        // nothing.
        if (!dropsOriginal.isEmpty()) return dropsOriginal;
        return Collections.singletonList(new ItemStack(this, 1));
    }

    @Override
    public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(blockstate, world, pos, oldState, moving);
        // Connections are computed only on the server. Each side is set from canConnectTo, and the
        // result is written with flag 3 only if some side changed.
        if (!world.f_46443_) {
            BlockState newState = blockstate;
            for (Direction dir : Direction.values()) {
                newState = newState.m_61124_(propFor(dir), canConnectTo(world, pos, dir));
            }
            // An identity check is enough here: block states are shared instances, so setting
            // values equal to the current ones returns the same object.
            if (newState != blockstate) {
                world.m_7731_(pos, newState, 3);
            }
        }
        world.m_186460_(pos, this, 1);
    }

    @Override
    public void m_6861_(BlockState state, Level world, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.m_6861_(state, world, pos, neighborBlock, neighborPos, movedByPiston);
        if (world.f_46443_) return;

        BlockState newState = state;
        for (Direction dir : Direction.values()) {
            boolean connected = canConnectTo(world, pos, dir);
            // Only sides whose stored flag differs from the live result are rewritten. Unchanged
            // sides keep their value from state.
            if (state.m_61143_(propFor(dir)) != connected) {
                newState = newState.m_61124_(propFor(dir), connected);
            }
        }
        if (newState != state) {
            world.m_7731_(pos, newState, 3);
        }
    }

    private static BooleanProperty propFor(Direction dir) {
        // The switch covers all six Direction constants, so no default branch is needed.
        return switch (dir) {
            case DOWN -> DOWN;
            case UP -> UP;
            case NORTH -> NORTH;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            case EAST -> EAST;
        };
    }

    /**
     * Сторона соединяется, только если её порт не выключен (-1) и сосед — труба или блок с жидкостным хранилищем.
     */
    private boolean canConnectTo(Level world, BlockPos pos, Direction dir) {
        // Port settings live in this position's block entity. Without a TrubaBlockEntity, every
        // side stays unconnected.
        BlockEntity be = world.m_7702_(pos);
        if (!(be instanceof TrubaBlockEntity truba)) return false;

        String pk = portKeyFor(dir);
        int port = truba.getPort(pk);
        if (port == -1) return false;

        BlockPos nPos = pos.m_121945_(dir);
        BlockState nState = world.m_8055_(nPos);
        Block block = nState.m_60734_();
        // The checks run in this order. A neighbouring TrubaBlock always links, whatever its own
        // port says. TrubapredmBlock and ProvodBlock never link, even if they carry a fluid
        // handler. Anything else links only through a capability check.
        if (block instanceof TrubaBlock) {
            return true;
        }
        if (block instanceof TrubapredmBlock) {
            return false;
        }
        if (block instanceof ProvodBlock) {
            return false;
        }

        BlockEntity nBE = world.m_7702_(nPos);
        if (nBE != null) {
            // The neighbour is asked on the face pointing back at this block. For EAST, the block
            // to the east is queried on its WEST side.
            return nBE.getCapability(ForgeCapabilities.FLUID_HANDLER, dir.m_122424_()).isPresent();
        }
        return false;
    }

    private static String portKeyFor(Direction dir) {
        // These keys must match the names TrubaBlockEntity uses for port values, or getPort reads
        // the wrong entry.
        return switch (dir) {
            case DOWN -> "truba_port_down";
            case UP -> "truba_port_up";
            case NORTH -> "truba_port_north";
            case SOUTH -> "truba_port_south";
            case WEST -> "truba_port_west";
            case EAST -> "truba_port_east";
        };
    }

    @Override
    public void m_213897_(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
        super.m_213897_(blockstate, world, pos, random);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        // The procedure receives plain integer coordinates rather than the BlockPos.
        TrubaPeredachaProcedure.execute(world, x, y, z);
        // Rescheduling with delay 1 here, and in m_6807_ on placement, keeps
        // TrubaPeredachaProcedure running every interval while the block stays.
        world.m_186460_(pos, this, 1);
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        // A menu exists only when the block entity itself implements MenuProvider; otherwise this
        // returns null.
        return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TrubaBlockEntity(pos, state);
    }

    @Override
    public boolean m_8133_(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        // Block events are forwarded to the block entity, and the result is false when there is
        // none.
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }

    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block becomes a different block. Flag updates made through
        // m_7731_ keep the same block and must not spill the inventory.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof TrubaBlockEntity be) {
                Containers.m_19002_(world, pos, be);
                
                // Выбрасываем апгрейды, которые были на этом блоке
                String[] upgradeKeys = {
                    "truba_upgrade_down", "truba_upgrade_up",
                    "truba_upgrade_north", "truba_upgrade_south",
                    "truba_upgrade_west", "truba_upgrade_east"
                };
                
                for (String key : upgradeKeys) {
                    // A tier of 0 or less means no upgrade on that side. Each upgraded side drops
                    // exactly one item at the block centre, so three upgraded sides give three
                    // items. Tiers with no matching item are skipped.
                    int tier = be.getUpgrade(key);
                    if (tier > 0) {
                        Item upgradeItem = TrubaUpgradeProcedure.upgradeItemForTier(tier);
                        if (upgradeItem != null) {
                            ItemStack stack = new ItemStack(upgradeItem, 1);
                            Containers.m_18992_(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
                        }
                    }
                }
                
                // Blocks around this one are told to re-read its analog output, since the
                // container it reports is gone.
                world.m_46717_(pos, this);
            }
            super.m_6810_(state, world, pos, newState, isMoving);
        }
        // On the server, all six neighbours are notified after any state change, flag-only changes
        // included, so adjacent pipes rerun m_6861_ and recompute their own flags.
        if (!world.f_46443_) {
            for (Direction dir : Direction.values()) {
                world.m_46586_(pos.m_121945_(dir), this, pos);
            }
        }
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState blockState, Level world, BlockPos pos) {
        BlockEntity tileentity = world.m_7702_(pos);
        if (tileentity instanceof TrubaBlockEntity be) {
            // The comparator signal comes from how full the block entity's container is, and it is
            // 0 when no TrubaBlockEntity is present.
            return AbstractContainerMenu.m_38938_(be);
        }
        return 0;
    }
}
