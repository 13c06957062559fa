/*
 * Defines an item pipe block whose six boolean state flags record which sides currently connect,
 * and whose outline shape is built from those flags. Placement and neighbor changes recompute
 * every side through canConnectTo, which reads the port setting stored in the attached
 * TrubapredmBlockEntity and then inspects the neighbor; a new state is written only when a flag
 * differs. Item movement is handed to TrubapredmPeredachaProcedure from a tick handler that
 * re-queues itself after placement starts it. The block entity owns the inventory, per-port
 * upgrades and filters, and all of them are dropped when the block is replaced by a different
 * block.
 */
package com.galvizo.block;

import com.galvizo.block.entity.TrubapredmBlockEntity;
import com.galvizo.init.GenetatorsOresModItems;
import com.galvizo.procedures.FiltrintProcedure;
import com.galvizo.procedures.TrubaUpgradeProcedure;
import com.galvizo.procedures.TrubapredmPeredachaProcedure;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.ForgeRegistries;

public class TrubapredmBlock extends Block implements EntityBlock {

    // 6 направлений соответствуют 6 портам
    public static final BooleanProperty DOWN = BooleanProperty.m_61465_("down");
    public static final BooleanProperty UP = BooleanProperty.m_61465_("up");
    public static final BooleanProperty NORTH = BooleanProperty.m_61465_("north");
    public static final BooleanProperty SOUTH = BooleanProperty.m_61465_("south");
    public static final BooleanProperty WEST = BooleanProperty.m_61465_("west");
    public static final BooleanProperty EAST = BooleanProperty.m_61465_("east");

    public TrubapredmBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1f,
                10f).m_60955_().m_60924_((bs, br, bp) -> false));
        // All six sides start disconnected; on the server, the placement handler overwrites this
        // with the computed connections straight away.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(DOWN, false).m_61124_(UP, false)
                .m_61124_(NORTH, false).m_61124_(SOUTH, false).m_61124_(WEST, false).m_61124_(EAST, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers the six side flags; the default state built in the constructor and every later
        // m_61124_ call on them need these properties to be part of this block's state definition.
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

    /**
     * Dynamic VoxelShape:
     * центральный куб 3x3x3 пикселя (6.5-9.5) + отрезки по подключенным сторонам
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Example: a state with only UP and EAST true gives the 6.5–9.5 core, plus a column from
        // 9.5 to 16 on Y and a bar from 9.5 to 16 on X, so the outline reaches only the top and
        // east faces.
        VoxelShape shape = Block.m_49796_(6.5, 6.5, 6.5, 9.5, 9.5, 9.5);

        if (state.m_61143_(DOWN))
            shape = Shapes.m_83110_(shape, Block.m_49796_(6.5, 0, 6.5, 9.5, 6.5, 9.5));
        if (state.m_61143_(UP))
            shape = Shapes.m_83110_(shape, Block.m_49796_(6.5, 9.5, 6.5, 9.5, 16, 9.5));
        if (state.m_61143_(NORTH))
            shape = Shapes.m_83110_(shape, Block.m_49796_(6.5, 6.5, 0, 9.5, 9.5, 6.5));
        if (state.m_61143_(SOUTH))
            shape = Shapes.m_83110_(shape, Block.m_49796_(6.5, 6.5, 9.5, 9.5, 9.5, 16));
        if (state.m_61143_(WEST))
            shape = Shapes.m_83110_(shape, Block.m_49796_(0, 6.5, 6.5, 6.5, 9.5, 9.5));
        if (state.m_61143_(EAST))
            shape = Shapes.m_83110_(shape, Block.m_49796_(9.5, 6.5, 6.5, 16, 9.5, 9.5));

        return shape;
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Whatever the loot table produces is kept as is; only when it yields nothing does the
        // block fall back to dropping exactly one of itself.
        List<ItemStack> dropsOriginal = super.m_49635_(state, builder);
        if (!dropsOriginal.isEmpty())
            return dropsOriginal;
        return Collections.singletonList(new ItemStack(this, 1));
    }

    @Override
    public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(blockstate, world, pos, oldState, moving);
        // Connections are computed only on the logical server; the client side skips straight to
        // the scheduling call below.
        if (!world.f_46443_) {
            // Пересчитать все 6 направлений при добавлении блока
            BlockState newState = blockstate;
            for (Direction dir : Direction.values()) {
                newState = newState.m_61124_(propFor(dir), canConnectTo(world, pos, dir));
            }
            // Block states are shared instances per property combination, so a reference
            // comparison is enough to tell whether any side flag changed and avoids a needless
            // world write.
            if (newState != blockstate) {
                world.m_7731_(pos, newState, 3);
            }
        }
        // Runs on both sides, whether or not the state changed, and starts the delay-10 cycle that
        // the tick handler keeps renewing.
        world.m_186460_(pos, this, 10);
    }

    @Override
    public void m_6861_(BlockState state, Level world, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.m_6861_(state, world, pos, neighborBlock, neighborPos, movedByPiston);
        if (world.f_46443_) return;

        // Пересчитать все 6 направлений при изменении соседа
        BlockState newState = state;
        for (Direction dir : Direction.values()) {
            boolean connected = canConnectTo(world, pos, dir);
            // Only sides whose flag disagrees with the fresh check are rewritten; a change to one
            // neighbor can still flip several sides, because every direction is checked again.
            if (state.m_61143_(propFor(dir)) != connected) {
                newState = newState.m_61124_(propFor(dir), connected);
            }
        }
        if (newState != state) {
            world.m_7731_(pos, newState, 3);
        }
    }

    private static BooleanProperty propFor(Direction dir) {
        // The switch covers all six Direction constants, so each side maps to exactly one of the
        // flags declared above.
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
     * Проверяет, может ли трубопровод физически соединиться с соседом в данном направлении.
     */
    private boolean canConnectTo(Level world, BlockPos pos, Direction dir) {
        // Connection depends first on this pipe's own block entity; without a
        // TrubapredmBlockEntity at pos, no side can connect.
        BlockEntity be = world.m_7702_(pos);
        if (!(be instanceof TrubapredmBlockEntity truba)) return false;

        String pk = portKeyFor(dir);
        // The port value is looked up under the direction's key; only -1 is treated specially
        // here, and any other value lets the neighbor checks run.
        int port = truba.getPort(pk);

        // Порт отключён - не соединяется
        if (port == -1) return false;

        BlockPos nPos = pos.m_121945_(dir);
        BlockState nState = world.m_8055_(nPos);
        Block block = nState.m_60734_();

        // Другой трубопровод - соединяется
        if (block instanceof TrubapredmBlock) return true;

        // TrubaBlock - другой тип, не соединяется
        if (block instanceof TrubaBlock) return false;
        // ProvodBlock - другой тип, не соединяется
        if (block instanceof ProvodBlock) return false;

        // Blacklist: bio_tank, bio_tank_gold, bio_tank_diamond, biofuel_cistern
        ResourceLocation blockRL = ForgeRegistries.BLOCKS.getKey(block);
        // Only blocks registered under the galvizo namespace are compared with the four excluded
        // paths, so a block with the same path in another namespace can still connect if it
        // exposes items.
        if (blockRL != null && blockRL.m_135827_().equals("galvizo")) {
            String path = blockRL.m_135815_();
            if (path.equals("bio_tank") || path.equals("bio_tank_gold") || path.equals("bio_tank_diamond")
                    || path.equals("biofuel_cistern")) {
                return false;
            }
        }

        // Проверяем: есть ли item capability на соседе
        BlockEntity nBE = world.m_7702_(nPos);
        if (nBE != null) {
            // The capability is asked for on the neighbor's face that points back at this pipe, so
            // a neighbor that handles items only on its other faces does not connect.
            return nBE.getCapability(ForgeCapabilities.ITEM_HANDLER, dir.m_122424_()).isPresent();
        }

        // A neighbor with no block entity, such as air or a plain block, never connects.
        return false;
    }

    /**
     * Возвращает ключ порта для указанного направления.
     */
    private static String portKeyFor(Direction dir) {
        // These strings are the keys passed to the block entity's getPort, one per side; a side's
        // port setting is found only if the block entity stores it under the same key.
        return switch (dir) {
            case DOWN -> "truba_predm_port_down";
            case UP -> "truba_predm_port_up";
            case NORTH -> "truba_predm_port_north";
            case SOUTH -> "truba_predm_port_south";
            case WEST -> "truba_predm_port_west";
            case EAST -> "truba_predm_port_east";
        };
    }

    @Override
    public void m_213897_(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
        super.m_213897_(blockstate, world, pos, random);
        // The transfer procedure receives the position as three separate integer coordinates
        // rather than the BlockPos.
        TrubapredmPeredachaProcedure.execute(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        // Re-queues the same delay-10 call made on placement, so the transfer runs again on every
        // later tick of this cycle.
        world.m_186460_(pos, this, 10);
    }

    /**
     * ПКМ на трубопровод с пустой основной рукой - открыть GUI.
     */
    @Override
    public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The GUI opens only on the server, and only when the main hand is empty; both sides take
        // that click, so the off hand is not used after it. Any other use falls through to the
        // default behaviour.
        if (player.m_21205_().m_41619_()) {
            if (!world.m_5776_())
                FiltrintProcedure.openGuiOnly(world, pos, player);
            return InteractionResult.SUCCESS;
        }
        return super.m_6227_(blockstate, world, pos, player, hand, hit);
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        // The menu comes from the block entity itself; if it is missing or is not a MenuProvider,
        // null is returned.
        return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed pipe gets its own TrubapredmBlockEntity, which is what canConnectTo, the
        // drop logic and the comparator output read.
        return new TrubapredmBlockEntity(pos, state);
    }

    @Override
    public boolean m_8133_(BlockState state, Level world, BlockPos pos, int eventID, int eventParam) {
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        // The event is forwarded to the block entity, and its answer is the result; with no block
        // entity the answer is false.
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }

    /**
     * При разрушении блока: инвентарь, апгрейды, фильтры - всё дропнется.
     */
    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block itself is replaced; a change of side flags keeps the
        // same block, so the inventory, upgrades and filters stay in place.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof TrubapredmBlockEntity be) {
                // 1. Дроп инвентаря
                Containers.m_19002_(world, pos, be);

                // 2. Дроп апгрейдов из всех 6 портов
                String[] upgradeKeys = {
                        "truba_predm_upgrade_down", "truba_predm_upgrade_up",
                        "truba_predm_upgrade_north", "truba_predm_upgrade_south",
                        "truba_predm_upgrade_west", "truba_predm_upgrade_east"
                };
                for (String key : upgradeKeys) {
                    // Each of the six upgrade keys holds a tier, and only tiers above zero produce
                    // a drop.
                    int tier = be.getUpgrade(key);
                    if (tier > 0) {
                        // Example: a stored tier of 2 drops one item of whatever
                        // upgradeItemForTier returns for tier 2 at the block centre; a tier with
                        // no matching item (null) drops nothing.
                        Item upgradeItem = TrubaUpgradeProcedure.upgradeItemForTier(tier);
                        if (upgradeItem != null) {
                            ItemStack stack = new ItemStack(upgradeItem, 1);
                            Containers.m_18992_(world,
                                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                                    stack);
                        }
                    }
                }

                // 3. Дроп фильтров из 6 портов
                for (int i = 0; i < 6; i++) {
                    // Each port with a filter drops exactly one FILTR item; its flag is then
                    // cleared and all FILTER_SLOTS filter slots are emptied without dropping their
                    // stacks.
                    if (be.hasFilter(i)) {
                        Containers.m_18992_(world,
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                                new ItemStack(GenetatorsOresModItems.FILTR.get(), 1));
                        // Снимаем фильтр с порта
                        be.setHasFilter(i, false);
                        // Очищаем фильтрные слоты
                        for (int s = 0; s < TrubapredmBlockEntity.FILTER_SLOTS; s++) {
                            be.getFilter(i).setStackInSlot(s, ItemStack.f_41583_);
                        }
                    }
                }

                // 4. Обновляем сигнал для компараторов
                world.m_46717_(pos, this);
            }
            // 5. Вызываем super
            super.m_6810_(state, world, pos, newState, isMoving);
        }
        // Neighbor updates go out on every call on the server, including same-block state changes,
        // so pipes beside it recompute their own sides.
        if (!world.f_46443_) {
            for (Direction direction : Direction.values()) {
                world.m_46586_(pos.m_121945_(direction), this, pos);
            }
        }
    }

    @Override
    public boolean m_7278_(BlockState state) {
        // Comparator output is reported for every state; the level comes from the method below.
        return true;
    }

    @Override
    public int m_6782_(BlockState blockState, Level world, BlockPos pos) {
        BlockEntity tileentity = world.m_7702_(pos);
        // The signal is derived from the block entity's inventory contents; without a
        // TrubapredmBlockEntity the level is 0.
        return tileentity instanceof TrubapredmBlockEntity be ? AbstractContainerMenu.m_38938_(be) : 0;
    }
}
