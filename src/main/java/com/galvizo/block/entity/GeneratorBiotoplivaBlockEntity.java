/*
 * A block entity that holds three item slots and a 50000-unit fluid tank which accepts only RAWBIO
 * fluid. Item access is split by slot: m_7013_ and m_7155_ refuse insertion into slots 0 and 2,
 * and m_7157_ refuses extraction from slots 0 and 1. Forge capabilities expose one sided item
 * handler per direction and a single fluid handler, and m_7651_ invalidates all of them. The
 * stacks and the tank are saved in m_183515_ and loaded in m_142466_ under matching keys. m_6555_
 * opens a BiointMenu with the block position.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModFluids;
import com.galvizo.world.inventory.BiointMenu;

import io.netty.buffer.Unpooled;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public class GeneratorBiotoplivaBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer{
    /**
     * Three slots that start empty; m_6643_ reports this size, so the slot indices are 0 to 2.
     */
    private NonNullList<ItemStack> stacks = NonNullList.m_122780_(3, ItemStack.f_41583_);

    /**
     * One wrapper per Direction in declaration order, so getCapability can index it by
     * facing.ordinal().
     */
    private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());
    /**
     * The predicate compares only the fluid type, so a fill offering any other fluid is refused
     * whatever its amount.
     */
    private final FluidTank fluidTank = new FluidTank(50000, fs -> {
        if (fs.getFluid() == GenetatorsOresModFluids.RAWBIO.get()) {
            return true;
        }
        return false;
    }) {
        @Override
        protected void onContentsChanged() {
            super.onContentsChanged();
            // Every fill or drain calls m_6596_ and then m_7260_ with the same state as old and
            // new and flag 2.
            m_6596_();
            f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
        }
    };
    private final LazyOptional<FluidTank> fluidOptional = LazyOptional.of(() -> fluidTank);
    public GeneratorBiotoplivaBlockEntity(BlockPos position, BlockState state) {
        super(GenetatorsOresModBlockEntities.GENERATOR_BIOTOPLIVA.get(), position, state);
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        // When m_59631_ returns false, the stacks are replaced by a fresh empty list before the
        // saved items are read into it.
        if (!this.m_59631_(compound))
            this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(compound, this.stacks);
        // The tank is read only when the key holds a CompoundTag, so an old save without it leaves
        // the tank as it was.
        if (compound.m_128423_("fluidTank") instanceof CompoundTag compoundTag)
            fluidTank.readFromNBT(compoundTag);
    }

    @Override
    public void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        if (!this.m_59634_(compound))
            ContainerHelper.m_18973_(compound, this.stacks);
        compound.m_128365_("fluidTank", fluidTank.writeToNBT(new CompoundTag()));
    }
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    public CompoundTag m_5995_() {
        return m_187480_();
    }
    @Override
    public int m_6643_() {
        return stacks.size();
    }

    @Override
    public boolean m_7983_() {
        // Returns true only when all three slots are empty.
        for (ItemStack itemstack : this.stacks)
            if (!itemstack.m_41619_())
                return false;
        return true;
    }

    @Override
    public Component m_6820_() {
        return Component.m_237113_("generator_biotopliva");
    }

    public int m_6893_() {
        return 64;
    }

    @Override
    public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        // The menu gets a new buffer that carries only this block's position.
        return new BiointMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_("Biofuel Generator");
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return this.stacks;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> stacks) {
        this.stacks = stacks;
    }

    @Override
    public boolean m_7013_(int index, ItemStack stack) {
		// Slots 0 and 2 refuse insertion, so only slot 1 accepts items through this check.
		if (index == 0) {
			return false;
		}
        if (index == 2) {
            return false;
        }
        return true;
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Every side sees all slots, 0 to 2, and each slot is filtered by m_7155_ and m_7157_.
        return IntStream.range(0, this.m_6643_()).toArray();
    }

    @Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
        // The direction is ignored, so insertion follows the same slot rules from every side.
        return this.m_7013_(index, stack);
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		/*Запрет вытаскивания в этой функции
		*/
		if (index == 0) {
			// Slots 0 and 1 refuse extraction, so slot 2 is the only one items can be taken from;
			// a stack can be put into slot 1 but not pulled out of it.
			return false;
		}
		if (index == 1) {
			return false;
		}
        return true;
    }
    
    @Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
        // The item handler is returned only for a non-null side. The fluid handler is returned for
        // any side, including null, and is invalidated with the item handlers in m_7651_.
        if (!this.f_58859_ && facing != null && capability == ForgeCapabilities.ITEM_HANDLER)
            return handlers[facing.ordinal()].cast();
        // The tank is returned for any facing, including null.
        if (!this.f_58859_ && capability == ForgeCapabilities.FLUID_HANDLER) {
            return fluidOptional.cast();
        }
		return super.getCapability(capability, facing);
	}

    @Override
    public void m_7651_() {
        super.m_7651_();
        for (LazyOptional<? extends IItemHandler> handler : handlers)
            handler.invalidate();
        // Invalidated together with the item handlers, so holders of either optional see it turn
        // empty.
        fluidOptional.invalidate();
    }

    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
