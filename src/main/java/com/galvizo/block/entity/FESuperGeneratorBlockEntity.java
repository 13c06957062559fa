/*
 * Stores up to 10,000,000 FE in a Forge EnergyStorage beside six item slots. Items are offered per
 * side through SidedInvWrapper, and energy through the ENERGY capability. dataAccess feeds a menu
 * the stored energy split into two halves, plus three values kept in getPersistentData() under
 * "prog", "super" and "red". Energy is saved under "Energy" and restored on load by draining and
 * refilling the storage. energyOptional stays empty until onLoad and is invalidated by both
 * invalidateCaps and m_7651_.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.FESupGenIntMenu;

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
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public class FESuperGeneratorBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
    /**
     * Serves as capacity, max receive and max extract, so one call can move the whole capacity.
     */
    public static final int ENERGY_CAPACITY = 10000000;
    /**
     * Indices into dataAccess. m_6499_ returns 5, so adding an index also needs that count raised.
     * Menu data travels as 16-bit shorts, so energy goes as its low (DATA_ENERGY) and high halves.
     */
    public static final int DATA_ENERGY = 0;
    public static final int DATA_PROG = 1;
    public static final int DATA_SUPER = 2;
    public static final int DATA_RED = 3;
    public static final int DATA_ENERGY_HIGH = 4;

    /**
     * Six slots, indices 0 to 5, which m_7013_, m_7155_ and m_7157_ test.
     */
    private NonNullList<ItemStack> stacks = NonNullList.m_122780_(6, ItemStack.f_41583_);
    /**
     * One optional per Direction in Direction.values() order. That order is ordinal order, so it
     * matches the facing.ordinal() lookup in getCapability.
     */
    private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());


    /**
     * Starts with 0 energy. The overrides call m_6596_ only when energy moved and simulate is
     * false, so simulated probes and zero transfers leave it uncalled.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(ENERGY_CAPACITY, ENERGY_CAPACITY, ENERGY_CAPACITY, 0) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) {
                m_6596_();
            }
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) {
                m_6596_();
            }
            return extracted;
        }
    };

    /**
     * An ENERGY request before onLoad gets this empty optional.
     */
    private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.empty();

    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                // Example at full capacity, 10,000,000 (0x989680): the low half is 0x9680 = 38,528
                // and the high half is 0x98 = 152. 152 * 65,536 + 38,528 gives 10,000,000 again.
                // The >>> shift keeps the high half non-negative.
                case DATA_ENERGY -> energyStorage.getEnergyStored() & 0xFFFF;
                case DATA_ENERGY_HIGH -> energyStorage.getEnergyStored() >>> 16;
                // Each reads its key from getPersistentData() with m_128459_ and casts the result
                // to int. Any index past 4 gives 0.
                case DATA_PROG -> (int) getPersistentData().m_128459_("prog");
                case DATA_SUPER -> (int) getPersistentData().m_128459_("super");
                case DATA_RED -> (int) getPersistentData().m_128459_("red");
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            // There is no case for DATA_ENERGY or DATA_ENERGY_HIGH, so energy can't be set through
            // the menu data, only through energyStorage.
            switch (index) {
                // Written under the same keys m_6413_ reads. Indices other than 1 to 3 do nothing.
                case DATA_PROG -> getPersistentData().m_128347_("prog", value);
                case DATA_SUPER -> getPersistentData().m_128347_("super", value);
                case DATA_RED -> getPersistentData().m_128347_("red", value);
            }
        }

        @Override
        public int m_6499_() {
            return 5;
        }
    };

    public FESuperGeneratorBlockEntity(BlockPos position, BlockState state) {
        super(GenetatorsOresModBlockEntities.FE_SUPER_GENERATOR.get(), position, state);
    }

    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    @Override
    public void m_142466_(CompoundTag compound) {
        super.m_142466_(compound);
        // When m_59631_ returns false, the slots are reset to a fresh list of the current size (6)
        // before ContainerHelper reads them.
        if (!this.m_59631_(compound)) {
            this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
        }
        ContainerHelper.m_18980_(compound, this.stacks);
        // Reads the int that m_183515_ wrote under "Energy".
        int savedEnergy = compound.m_128451_("Energy");
        // drain the current energy, then restore the saved amount
        energyStorage.extractEnergy(Integer.MAX_VALUE, false);
        // receiveEnergy keeps the total within ENERGY_CAPACITY, so a saved 12,000,000 loads as
        // 10,000,000. Both calls go through the overrides, so each one that moves energy calls
        // m_6596_.
        energyStorage.receiveEnergy(savedEnergy, false);
    }

    @Override
    public void m_183515_(CompoundTag compound) {
        super.m_183515_(compound);
        if (!this.m_59634_(compound)) {
            ContainerHelper.m_18973_(compound, this.stacks);
        }
        // Written whatever m_59634_ returns.
        compound.m_128405_("Energy", energyStorage.getEnergyStored());
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Its supplier always returns the same energyStorage, so all holders of this optional
        // share one store.
        energyOptional = LazyOptional.of(() -> energyStorage);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Once invalidated, energyOptional stays so until onLoad builds a new one.
        energyOptional.invalidate();
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        return this.m_187480_();
    }

    @Override
    public int m_6643_() {
        return stacks.size();
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack itemstack : this.stacks) {
            if (!itemstack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Component m_6820_() {
        return Component.m_237113_("fe_super_generator");
    }

    @Override
    public int m_6893_() {
        return 64;
    }

    @Override
    public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return new FESupGenIntMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_("FE Super Generator");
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
        // Each branch, and the fall-through for indices past 5, returns false.
        if (index == 1) return false;
        else if (index == 0) {
            return false;
        } else if (index == 2) {
            return false;
        } else if (index == 3) {
            return false;
        } else if (index == 4) {
            return false;
        } else if (index == 5) {
            return false;
        }
        return false;
    }

    @Override
    public int[] m_7071_(Direction side) {
        // All six indices for any side, so each face's wrapper can reach every slot.
        return IntStream.range(0, this.m_6643_()).toArray();
    }

    @Override
    public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
        // Slot 1 is refused here, and every other index goes to m_7013_, which refuses all. The
        // result is therefore false for any index and side.
        if (index == 1) return false;
        return this.m_7013_(index, stack);
    }

    @Override
    public boolean m_7157_(int index, ItemStack stack, Direction direction) {
        if (index == 1) return false;
        // Extraction is allowed from slots 2 to 5 on any side. Slots 0 and 1 and out-of-range
        // indices give false.
        return switch (index) {
            case 2, 3, 4, 5 -> true;
            default -> false;
        };
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
        // With f_58859_ set, nothing below is offered and super answers.
        if (this.f_58859_) return super.getCapability(capability, facing);
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            if (facing == null) {
                // Each call with no side builds a new LazyOptional around an InvWrapper over all
                // slots. It is not held in handlers, so m_7651_ does not invalidate it.
                return LazyOptional.of(() -> new InvWrapper(this)).cast();
            }
            return handlers[facing.ordinal()].cast();
        } else if (capability == ForgeCapabilities.ENERGY) {
            // Empty before onLoad and after invalidation.
            return energyOptional.cast();
        }
        return super.getCapability(capability, facing);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // Runs after super and invalidates every per-side item optional and the energy optional.
        for (LazyOptional<? extends IItemHandler> handler : handlers) handler.invalidate();
        energyOptional.invalidate();
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
