/*
 * Defines a block that occupies the lower half of its cell and owns a
 * MechanicalSwordsmanBlockEntity, which holds stored experience and an item handler whose slot 0
 * holds a tool. The ticker hands each tick to the static MechanicalSwordsmanBlockEntity.tick.
 * Interaction either pays the stored experience out to a sneaking empty-handed player or opens the
 * block entity's screen. When the block is replaced by a different block, the slot 0 tool is
 * dropped into the world and the slot is cleared.
 */
package com.galvizo.block;

import com.galvizo.block.entity.MechanicalSwordsmanBlockEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class MechanicalSwordsmanBlock extends Block implements EntityBlock {

    /**
     * Spans 0 to 1 on x and z and 0 to 0.5 on y, so the box covers the full footprint but only the
     * lower half of the height; the shape method below returns this one instance on every call.
     */
    private static final VoxelShape SHAPE = Shapes.m_83048_(0.0, 0.0, 0.0, 1.0, 0.5, 1.0);

    public MechanicalSwordsmanBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(3f, 10f)
                .m_60955_()
                .m_60924_((bs, br, bp) -> false));
    }

    @Override
    public void m_5871_(ItemStack itemstack, BlockGetter world, List<Component> list, TooltipFlag flag) {
        super.m_5871_(itemstack, world, list, flag);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) { return SHAPE; }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) { return true; }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) { return 0; }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MechanicalSwordsmanBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                    BlockEntityType<T> type) {
        // The same lambda is returned whatever level and type are passed in, so the static tick
        // runs on any level that ticks this block entity. The instanceof check makes it a no-op
        // for any other block entity.
        return (tickLevel, tickPos, tickState, blockEntity) -> {
            if (blockEntity instanceof MechanicalSwordsmanBlockEntity swordsman) {
                MechanicalSwordsmanBlockEntity.tick(tickLevel, tickPos, tickState, swordsman);
            }
        };
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        // Yields null when there is no block entity or it does not implement MenuProvider.
        return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // When level.f_46443_ is set, the method reports SUCCESS without touching the block
        // entity, so the experience payout and screen opening only run when the flag is false.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        BlockEntity be = level.m_7702_(pos);
        // A missing or foreign block entity gives PASS rather than SUCCESS, leaving the
        // interaction to other handlers.
        if (!(be instanceof MechanicalSwordsmanBlockEntity swordsman)) {
            return InteractionResult.PASS;
        }
        // Sneaking with an empty hand collects the stored experience
        if (player.m_6144_() && player.m_21120_(hand).m_41619_()) {
            // The counter is zeroed before the amount is handed to the player, so the block entity
            // keeps nothing once paid. For example, with 25 stored, the counter becomes 0, 25 goes
            // to m_6756_, and the green message shows 25.
            int xp = swordsman.getStoredXp();
            if (xp > 0) {
                swordsman.setStoredXp(0);
                player.m_6756_(xp);
                player.m_5661_(
                        Component.m_237113_("Получено опыта: " + xp)
                                .m_130940_(ChatFormatting.GREEN),
                        true);
            } else {
                // A counter of zero or less only shows the gray message and leaves the stored
                // value unchanged.
                player.m_5661_(
                        Component.m_237113_("Опыта нет")
                                .m_130940_(ChatFormatting.GRAY),
                        true);
            }
            return InteractionResult.SUCCESS;
        }
        // Only a ServerPlayer can receive the screen; any other player still gets SUCCESS with
        // nothing opened.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, swordsman, pos);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block type changes, so a state change on the same block neither drops
        // the tool nor reaches the superclass removal.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity be = world.m_7702_(pos);
            if (be instanceof MechanicalSwordsmanBlockEntity swordsman) {
                ItemStack tool = swordsman.getItemHandler().getStackInSlot(0);
                if (!tool.m_41619_()) {
                    // Drops a copy at the centre of the cell (each coordinate + 0.5), then empties
                    // slot 0, so the handler no longer holds the tool that was thrown into the
                    // world.
                    Containers.m_18992_(world, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                            pos.m_123343_() + 0.5, tool.m_41777_());
                    swordsman.getItemHandler().setStackInSlot(0, ItemStack.f_41583_);
                }
            }
            super.m_6810_(state, world, pos, newState, isMoving);
        }
    }
}
