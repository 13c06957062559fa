/*
 * Turns a one-slot tool holder with an energy buffer into an automatic melee striker. On each
 * server tick, tick counts down cooldown and animation. When enabled, holding an accepted tool,
 * off cooldown and storing at least ENERGY_PER_HIT, it hits every live non-player LivingEntity in
 * the one-block column above its position. Each hit uses computeDamage and the tool's
 * enchantments, then the tool wears and stored kill XP repairs it. Inventory, energy, XP,
 * cooldown, animation and the enabled flag are saved and loaded, and syncIfChanged sends a block
 * update only when one of its tracked values differs from the last one sent.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.world.inventory.MechanicalSwordsmanMenu;

import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class MechanicalSwordsmanBlockEntity extends BlockEntity implements MenuProvider {

    public static final int ENERGY_CAPACITY = 50_000;
    /**
     * Charged once per tick that finds at least one target, not once per target.
     */
    public static final int ENERGY_PER_HIT = 2_000;
    public static final int HIT_COOLDOWN_TICKS = 100; // ~5s
    /**
     * Upper bound that setStoredXp clamps storedXp to.
     */
    public static final int XP_CAPACITY = 10_000;

    /**
     * The slot accepts only stacks for which m_41763_ holds, and tick repeats the same test, so a
     * stack placed there by other means is never used as a tool.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.m_41763_();
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marks the entity and, when f_58857_ is set and m_5776_ is false, sends a block
            // update with flag 3 so the tool change reaches clients.
            m_6596_();
            if (f_58857_ != null && !f_58857_.m_5776_()) {
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            }
        }
    };

    /**
     * Starts empty. The overrides call m_6596_ only when a real, non-simulated call actually moved
     * energy, so probes and zero transfers leave the entity unmarked.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(ENERGY_CAPACITY, ENERGY_CAPACITY, ENERGY_CAPACITY, 0) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) m_6596_();
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) m_6596_();
            return extracted;
        }
    };

    /**
     * These holders stay empty until onLoad fills them, so getCapability returns empty results
     * before that; invalidateCaps closes both.
     */
    private LazyOptional<IItemHandler> itemHandlerOptional = LazyOptional.empty();
    private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.empty();

    /**
     * A hit happens only when this is 0; after a hit it is set to HIT_COOLDOWN_TICKS.
     */
    private int cooldown = 0;
    private int storedXp = 0; // stored as XP points for repair
    private int animationTicks = 0; // client: synced for animation
    /**
     * Also true when a saved tag has no Enabled key (see load).
     */
    private boolean enabled = true;

    // Last values sent to clients
    private int lastSyncedEnergy = -1;
    /**
     * The -1 starting values differ from any real energy, cooldown, XP or animation value, so the
     * first syncIfChanged call always sends; a tool hash of 0 matches an empty slot.
     */
    private int lastSyncedCooldown = -1;
    private int lastSyncedXp = -1;
    private int lastSyncedAnim = -1;
    private int lastSyncedToolHash = 0;
    private boolean lastSyncedEnabled = true;
    /**
     * Public and written just before each hit; it is saved and loaded, but it is not part of the
     * update tag.
     */
    public int lastLooting = 0;

    public MechanicalSwordsmanBlockEntity(BlockPos pos, BlockState state) {
        super(GenetatorsOresModBlockEntities.MECHANICAL_SWORDSMAN.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MechanicalSwordsmanBlockEntity be) {
        // On the m_5776_ side only the animation counter runs, so a synced animationTicks of 10
        // fades out locally.
        if (level.m_5776_()) {
            if (be.animationTicks > 0) be.animationTicks--;
            return;
        }

        if (be.animationTicks > 0) be.animationTicks--;

        if (be.cooldown > 0) be.cooldown--;

        ItemStack tool = be.itemHandler.getStackInSlot(0);
        boolean hasTool = !tool.m_41619_() && tool.m_41763_();
        // A buffer holding 1999 does not qualify; the full 2000 must be present.
        boolean hasEnergy = be.energyStorage.getEnergyStored() >= ENERGY_PER_HIT;

        if (be.enabled && hasTool && hasEnergy && level instanceof ServerLevel serverLevel) {
            // Particles show readiness every 5 game ticks, even when no target is present.
            if (level.m_46467_() % 5 == 0) {
                double px = pos.m_123341_() + 0.5;
                double py = pos.m_123342_() + 0.65;
                double pz = pos.m_123343_() + 0.5;
                serverLevel.m_8767_(ParticleTypes.f_123797_, px, py, pz, 3, 0.15, 0.15, 0.15, 0.05);
            }
        }

        // Syncs before the early returns so countdown and energy changes reach clients on idle
        // ticks too.
        be.syncIfChanged(level, pos);
        
        if (!be.enabled) return;
        
        if (be.cooldown > 0) return;

        if (!hasTool || !hasEnergy) return;

        // Search the block's own column, 2 blocks high
        double cx = pos.m_123341_() + 0.5;
        double cz = pos.m_123343_() + 0.5;
        double cyBottom = pos.m_123342_();
        double cyTop = pos.m_123342_() + 2.0;
        // Example: for pos (10,64,-3) the box spans x 10 to 11, y 64 to 66 and z -3 to -2,
        // covering the block's own space and the one above.
        AABB area = new AABB(cx - 0.5, cyBottom, cz - 0.5, cx + 0.5, cyTop, cz + 0.5);

        // Players are never selected.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, e -> e.m_6084_() && !(e instanceof Player));
        if (targets.isEmpty()) return;

        be.energyStorage.extractEnergy(ENERGY_PER_HIT, false);

        // Enchantment levels are read once for all targets, and an absent enchantment counts as 0.
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(tool);
        boolean mending = enchants.containsKey(Enchantments.f_44962_);
        int fireAspect = enchants.getOrDefault(Enchantments.f_44981_, 0);
        int knockback = enchants.getOrDefault(Enchantments.f_44980_, 0);
        int looting = enchants.getOrDefault(Enchantments.f_44982_, 0);
        int unbreaking = enchants.getOrDefault(Enchantments.f_44986_, 0);

        // Apply damage to each target
        DamageSource source = level.m_269111_().m_269264_();
        for (LivingEntity target : targets) {
            if (!target.m_6084_()) continue;

            // Computed per target because the smite and bane bonuses depend on the target's
            // m_6336_.
            float damage = computeDamage(tool, target);
            // Set before the hit: a killing hit handles its drops (MechanicalSwordsmanEvents) inside m_6469_.
            be.lastLooting = looting;
            boolean hurt = target.m_6469_(source, damage);
            // A rejected hit skips fire, knockback and XP for that target.
            if (!hurt) continue;

            // Example: a fireAspect of 2 passes 8 to m_20254_.
            if (fireAspect > 0) target.m_20254_(fireAspect * 4);
            if (knockback > 0) {
                double dx = target.m_20185_() - (pos.m_123341_() + 0.5);
                double dz = target.m_20189_() - (pos.m_123343_() + 0.5);
                // The push points horizontally away from the block centre; the 0.001 floor avoids
                // dividing by zero for a centred target. A knockback of 2 gives a horizontal speed
                // of 1.0 and a vertical speed of 0.1.
                double dist = Math.max(0.001, Math.sqrt(dx * dx + dz * dz));
                target.m_5997_(dx / dist * knockback * 0.5, 0.1, dz / dist * knockback * 0.5);
            }

            // XP accrue if target dies
            if (target.m_21224_() || target.m_21223_() <= 0.0F) {
                int xp = target.m_213860_();
                if (xp > 0) {
                    be.addXp(xp);
                }
            }
        }

        // Durability considering unbreaking
        int damageAmount = 1;
        if (unbreaking > 0) {
            Random rnd = new Random();
            // nextInt(unbreaking+1) > 0 skips wear with chance unbreaking/(unbreaking+1); for
            // example, a level of 3 wears the tool on about one tick in four.
            if (rnd.nextInt(unbreaking + 1) > 0) {
                damageAmount = 0;
            }
        }
        if (damageAmount > 0) {
            int newDamage = tool.m_41773_() + damageAmount;
            // When the new damage reaches m_41776_, the stack is shrunk by one and a sound plays
            // instead of the damage being stored.
            if (newDamage >= tool.m_41776_()) {
                tool.m_41774_(1);
                level.m_5594_(null, pos, SoundEvents.f_12018_, SoundSource.BLOCKS, 1.0F, 1.0F);
            } else {
                tool.m_41721_(newDamage);
            }
        }

        // Mending: apply stored XP
        if (mending && tool.m_41768_()) {
            // The m_41619_ check covers a stack that was shrunk away just above.
            if (be.storedXp > 0 && !tool.m_41619_()) {
                int maxRepairPoints = be.storedXp * 2; // Minecraft: 1 XP restores 2 durability
                int currentDamage = tool.m_41773_();
                int repaired = Math.min(maxRepairPoints, currentDamage);
                if (repaired > 0) {
                    tool.m_41721_(currentDamage - repaired);
                    // Spent XP rounds up. Example: storedXp 10 and damage 5 repair 5 points and
                    // cost 3 XP, leaving 7; storedXp 3 and damage 10 repair 6 points and cost 3,
                    // leaving 0.
                    int xpSpent = (repaired + 1) / 2;
                    be.storedXp = Math.max(0, be.storedXp - xpSpent);
                }
            }
        }

        // Visual/animation and cooldown
        be.animationTicks = 10; // ~0.5s visual
        // Set only on ticks that found targets; an empty column is rechecked on the next tick.
        be.cooldown = HIT_COOLDOWN_TICKS;
        be.m_6596_();
        // Cooldown has just changed, so this always sends an update.
        be.syncIfChanged(level, pos);
    }

    private static float computeDamage(ItemStack tool, LivingEntity target) {
        // Base attack damage from attribute modifiers
        float base = 1.0F;
        // Every attack-damage modifier amount for MAINHAND is added as-is onto a base of 1.
        var modifiers = tool.m_41638_(EquipmentSlot.MAINHAND);
        for (AttributeModifier modifier : modifiers.get(Attributes.f_22281_)) {
            base += modifier.m_22218_();
        }

        // Vanilla style sharpness and smite/bane approximations
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(tool);
        int sharpness = enchants.getOrDefault(Enchantments.f_44977_, 0);
        // Example: sharpness 5 adds 3.0, so modifiers summing to 6 give a total of 10.0.
        if (sharpness > 0) base += 0.5F * sharpness + 0.5F;
        int smite = enchants.getOrDefault(Enchantments.f_44978_, 0);
        // Smite and bane add 2.5 per level only when the target's m_6336_ equals their MobType
        // constant.
        if (smite > 0 && target.m_6336_() == MobType.f_21641_) base += 2.5F * smite;
        int bane = enchants.getOrDefault(Enchantments.f_44979_, 0);
        if (bane > 0 && target.m_6336_() == MobType.f_21642_) base += 2.5F * bane;

        return base;
    }

    private void syncIfChanged(Level level, BlockPos pos) {
        int currentEnergy = energyStorage.getEnergyStored();
        int currentCooldown = cooldown;
        int currentXp = storedXp;
        int currentAnim = animationTicks;

        ItemStack tool = itemHandler.getStackInSlot(0);
        // Built only from the item and the count, so a change in damage or enchantments on the
        // same item alone does not trigger a send.
        int currentToolHash = tool.m_41619_() ? 0 : (tool.m_41720_().hashCode() * 31 + tool.m_41613_());

        if (currentEnergy == lastSyncedEnergy && currentCooldown == lastSyncedCooldown && currentXp == lastSyncedXp && currentAnim == lastSyncedAnim && currentToolHash == lastSyncedToolHash && enabled == lastSyncedEnabled) {
            return;
        }

        lastSyncedEnergy = currentEnergy;
        lastSyncedCooldown = currentCooldown;
        lastSyncedXp = currentXp;
        lastSyncedAnim = currentAnim;
        lastSyncedToolHash = currentToolHash;
        lastSyncedEnabled = enabled;

        var bs = level.m_8055_(pos);
        // The current state is passed as both the old and new state with flag 3, which only pushes
        // entity data.
        level.m_7260_(pos, bs, bs, 3);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
        // Energy is set by draining everything and then receiving the saved amount; receive is
        // capped at ENERGY_CAPACITY, so a larger saved value loads as 50000.
        energyStorage.extractEnergy(Integer.MAX_VALUE, false);
        energyStorage.receiveEnergy(tag.m_128451_("Energy"), false);
        storedXp = tag.m_128451_("StoredXp");
        cooldown = tag.m_128451_("Cooldown");
        animationTicks = tag.m_128451_("AnimationTicks");
        lastLooting = tag.m_128451_("LastLooting");
        // A tag without an Enabled key loads as enabled.
        enabled = !tag.m_128441_("Enabled") || tag.m_128471_("Enabled");
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Energy", energyStorage.getEnergyStored());
        tag.m_128405_("StoredXp", storedXp);
        tag.m_128405_("Cooldown", cooldown);
        tag.m_128405_("AnimationTicks", animationTicks);
        tag.m_128405_("LastLooting", lastLooting);
        tag.m_128379_("Enabled", enabled);
    }

    @Override
    public CompoundTag m_5995_() {
        // Carries client-visible state; LastLooting is left out.
        CompoundTag tag = super.m_5995_();
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("AnimationTicks", animationTicks);
        tag.m_128405_("Cooldown", cooldown);
        tag.m_128405_("Energy", energyStorage.getEnergyStored());
        tag.m_128405_("StoredXp", storedXp);
        tag.m_128379_("Enabled", enabled);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
        animationTicks = tag.m_128451_("AnimationTicks");
        cooldown = tag.m_128451_("Cooldown");
        storedXp = tag.m_128451_("StoredXp");
        int energy = tag.m_128451_("Energy");
        energyStorage.extractEnergy(Integer.MAX_VALUE, false);
        energyStorage.receiveEnergy(energy, false);
        // Unlike load, this reads Enabled without checking for the key first; m_5995_ always
        // writes it.
        enabled = tag.m_128471_("Enabled");
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        itemHandlerOptional = LazyOptional.of(() -> itemHandler);
        energyOptional = LazyOptional.of(() -> energyStorage);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemHandlerOptional.invalidate();
        energyOptional.invalidate();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // Only a side-less query gets the tool slot, and every sided query gets an empty
            // handler; energy is exposed on every side.
            if (side == null) return itemHandlerOptional.cast();
            return LazyOptional.empty();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return energyOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.galvizo.mechanical_swordsman");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // The menu is bound to this entity's handlers.
        return new MechanicalSwordsmanMenu(id, inventory, this);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getStoredXp() {
        return storedXp;
    }

    public void setStoredXp(int value) {
        // Clamps to the range 0 to XP_CAPACITY. Example: storedXp 9990 plus 50 stores 10000, and a
        // negative value stores 0.
        this.storedXp = Math.max(0, Math.min(XP_CAPACITY, value));
        m_6596_();
    }

    public void addXp(int amount) {
        setStoredXp(this.storedXp + amount);
    }

    public int getAnimationTicks() {
        return animationTicks;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        // Clients learn of the change on the next tick, through lastSyncedEnabled in
        // syncIfChanged.
        this.enabled = value;
        m_6596_();
    }

    @Override
    public Packet m_58483_() {
        // Delegates to getUpdatePacket, which builds the packet from this entity's update tag.
        return getUpdatePacket();
    }
}
