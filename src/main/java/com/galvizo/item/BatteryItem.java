/*
 * Portable Forge Energy storage, also extended by larger subclasses that only pass other limits.
 * Each stack gets an EnergyItemCapability that answers only the ENERGY capability and keeps the
 * charge as an int under the "energy" key of the stack's own tag. Receive and extract calls clamp
 * the amount to the room left, the stored charge and the per-call limits. The tooltip method reads
 * the charge back through the same capability, so the text always matches what machines see.
 */
package com.galvizo.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Батарейка — переносной накопитель Forge Energy.
 */
public class BatteryItem extends Item {

    private final int capacity;
    private final int maxReceive;
    private final int maxExtract;

    public BatteryItem() {
        this(16_000, 16_000, 16_000);
    }

    public BatteryItem(int capacity, int maxReceive, int maxExtract) {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.COMMON));
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // A new provider is built per stack; it holds no charge itself, so the stack's tag is the
        // only place energy lives and it travels with the item.
        return new EnergyItemCapability(stack, capacity, maxReceive, maxExtract);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
        stack.getCapability(ForgeCapabilities.ENERGY).ifPresent(storage -> {
            int stored = storage.getEnergyStored();
            int max = storage.getMaxEnergyStored();
            // Integer percent, with the max > 0 guard avoiding division by zero; e.g. 40 000 of 64
            // 000 FE gives 4 000 000 / 64 000 = 62.
            int percent = max > 0 ? stored * 100 / max : 0;

            // Above 66% the text is green, above 33% yellow, otherwise red, so 62% shows yellow.
            String color = percent > 66 ? "§a" : percent > 33 ? "§e" : "§c";
            tooltip.add(Component.m_237113_(color + stored + " / " + max + " FE (" + percent + "%)"));

            // Визуальная полоса заряда
            int filled = percent * 20 / 100;
            StringBuilder bar = new StringBuilder("§8[");
            bar.append(color);
            // Filled segments come first in the fill color and the rest follow in dark gray; at
            // 62%, filled = 62 * 20 / 100 = 12 colored and 8 gray segments.
            for (int i = 0; i < 20; i++) {
                bar.append(i < filled ? "|" : "§8|");
            }
            bar.append("§8]");
            tooltip.add(Component.m_237113_(bar.toString()));
        });
    }

    // ===== Capability провайдер для батарейки =====
    public static class EnergyItemCapability implements ICapabilityProvider, IEnergyStorage {

        private final ItemStack stack;
        private final int capacity, maxReceive, maxExtract;
        /**
         * Lazily hands out this same object, so every query for the energy capability on this
         * stack shares one storage view.
         */
        private final LazyOptional<IEnergyStorage> optional
                = LazyOptional.of(() -> this);

        public EnergyItemCapability(ItemStack stack, int capacity, int maxReceive, int maxExtract) {
            this.stack = stack;
            this.capacity = capacity;
            this.maxReceive = maxReceive;
            this.maxExtract = maxExtract;
        }

        private CompoundTag getOrCreateTag() {
            // Creates an empty tag when the stack has none, so even a read of the charge gives the
            // stack a tag.
            if (!stack.m_41782_()) stack.m_41751_(new CompoundTag());
            return stack.m_41783_();
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
            if (cap == ForgeCapabilities.ENERGY) {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            int stored = getEnergyStored();
            // Accepts the smallest of free room, per-call limit and request; e.g. capacity 16 000,
            // stored 15 000, request 5 000 gives 1 000. With simulate the amount is only reported,
            // not written.
            int accepted = Math.min(capacity - stored, Math.min(maxReceive, toReceive));
            if (!simulate && accepted > 0) {
                getOrCreateTag().m_128405_("energy", stored + accepted);
            }
            return accepted;
        }

        @Override
        public int extractEnergy(int toExtract, boolean simulate) {
            int stored = getEnergyStored();
            // Gives the smallest of stored charge, per-call limit and request; e.g. 300 stored and
            // 1 000 asked returns 300.
            int extracted = Math.min(stored, Math.min(maxExtract, toExtract));
            if (!simulate && extracted > 0) {
                getOrCreateTag().m_128405_("energy", stored - extracted);
            }
            return extracted;
        }

        @Override
        public int getEnergyStored() {
            return getOrCreateTag().m_128451_("energy");
        }

        @Override
        public int getMaxEnergyStored() {
            return capacity;
        }

        @Override
        public boolean canExtract() {
            return maxExtract > 0;
        }

        @Override
        public boolean canReceive() {
            return maxReceive > 0;
        }
    }
}
