/*
 * Runs a tree-farming machine that works on the block in front of it, as given by
 * WoodmillBlock.FACING. Each server tick it either plants a sapling from slot 0, spends an item
 * from slot 1 on the front block, or flood-fills a connected tree and breaks it block by block
 * with the tool in slot 2. Drops are stored in sixteen output slots. All work is paid from an
 * internal energy buffer that can only be filled through the Forge energy capability. tick drives
 * everything: startChopping fills chopQueue, processChop drains it one block per cooldown, and
 * breakBlockAndCollect handles drops and tool wear. Energy, enabled, animation and swing state
 * reach clients through block updates and the update tag.
 */
package com.galvizo.block.entity;

import com.galvizo.block.WoodmillBlock;
import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.item.SuperMukaItem;
import com.galvizo.world.inventory.WoodmillMenu;

import io.netty.buffer.Unpooled;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class WoodmillBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Each action subtracts its cost from energyStored. tick stops all work while energyStored is
     * zero, and each action also refuses to run when the buffer holds less than its own cost.
     */
    public static final int ENERGY_CAPACITY = 50_000;
    public static final int ENERGY_PLANT = 100;
    public static final int ENERGY_FERTILIZE = 100;

    public static final int ENERGY_CHOP_LEAF = 10;
    public static final int ENERGY_CHOP_LOG = 100;

    /**
     * Slot layout is 0 sapling, 1 muka, 2 tool, then outputs 3 to 18, so SLOT_COUNT is 19.
     */
    public static final int SLOT_SAPLING = 0;
    public static final int SLOT_MUKA = 1;
    public static final int SLOT_TOOL = 2;
    public static final int SLOT_OUTPUT_START = 3;
    public static final int SLOT_OUTPUT_COUNT = 16;
    public static final int SLOT_COUNT = SLOT_OUTPUT_START + SLOT_OUTPUT_COUNT;
    /**
     * getChopTicks divides this by the tool's speed on a log to give the cooldown after each log.
     */
    private static final int BASE_TICKS_PER_LOG = 60;
    /**
     * This serves two purposes: it is the cooldown after breaking a leaf, and it is the period of
     * the area outline, which is drawn when game time is divisible by 5.
     */
    private static final int LEAF_BREAK_INTERVAL = 5;

    /**
     * The working volume is a 9 by 9 column centred on the machine, from its own Y up to Y plus 40
     * inclusive, which is 41 layers. startChopping clips its flood fill to it, and the outline
     * draws its border.
     */
    public static final int AREA_RADIUS_XZ = 4;
    public static final int AREA_HEIGHT_UP = 40;

    private static final int ANIMATION_LENGTH = 20;

    /**
     * Validation only affects insertItem callers. Output slots refuse everything here, so the
     * machine fills them itself with setStackInSlot, which does not run this check.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == SLOT_SAPLING) return stack.m_204117_(ItemTags.f_13180_);
            if (slot == SLOT_MUKA) return stack.m_41720_() instanceof SuperMukaItem;
            if (slot == SLOT_TOOL) return stack.m_204117_(ItemTags.f_271207_);
            return false;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Runs on every change made through the handler, including the setStackInSlot calls
            // from addToInventory. It marks the entity for saving and, on the server only, sends a
            // block update so clients see the new contents.
            m_6596_();
            if (f_58857_ != null && !f_58857_.m_5776_()) {
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            }
        }
    };

    private int energyStored = 0;
    private final IEnergyStorage energyStorage = new IEnergyStorage() {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // Accepts the smaller of the free space and the offer. For example, with 49,950 stored
            // an offer of 200 yields 50, while a full buffer or a non-positive offer returns 0.
            int canReceive = Math.min(ENERGY_CAPACITY - energyStored, maxReceive);
            if (canReceive <= 0) return 0;
            // A simulated call reports the same amount without storing it or marking anything
            // changed.
            if (!simulate) {
                energyStored += canReceive;
                m_6596_();
                if (f_58857_ != null && !f_58857_.m_5776_()) {
                    f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
                }
            }
            return canReceive;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            // The buffer can only be filled from outside; the machine consumes energy internally
            // by subtracting from energyStored.
            return 0;
        }

        @Override
        public int getEnergyStored() {
            return energyStored;
        }

        @Override
        public int getMaxEnergyStored() {
            return ENERGY_CAPACITY;
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return true;
        }
    };

    /**
     * Both stay empty until onLoad, so getCapability returns empty optionals before the entity is
     * loaded. invalidateCaps revokes them.
     */
    private LazyOptional<IItemHandler> itemHandlerOptional = LazyOptional.empty();
    private LazyOptional<IEnergyStorage> energyOptional = LazyOptional.empty();

    /**
     * Cleared by tick when the front position is empty and the block below fails its tag, and by
     * breakBlockAndCollect when a drop does not fit. Only setEnabled or reading saved or update
     * data sets it again.
     */
    private boolean enabled = true;

    /**
     * Counts down once per tick on both sides after an action resets it to ANIMATION_LENGTH.
     */
    private int animationTicks = 0;

    private boolean swinging = false;

    /**
     * Set to 3 after each broken block. While it is positive, the server emits particles above the
     * machine every tick.
     */
    private int particleTicks = 0;

    /**
     * Positions still to break, highest Y first. startChopping fills it and processChop consumes
     * it from the front; it is not saved with the entity.
     */
    private final List<BlockPos> chopQueue = new ArrayList<>();

    /**
     * Ticks to wait before processChop breaks the next queued block.
     */
    private int chopCooldown = 0;

    /**
     * Last values sent to clients. Energy starts at -1 so the first syncIfChanged always sends an
     * update, even when the buffer is empty.
     */
    private int lastSyncedEnergy = -1;
    private int lastSyncedAnim = -1;
    private boolean lastSyncedEnabled = true;
    private boolean lastSyncedSwinging = false;

    public WoodmillBlockEntity(BlockPos pos, BlockState state) {
        super(GenetatorsOresModBlockEntities.WOODMILL.get(), pos, state);
    }

    /**
     * The client only runs the animation countdown; all other work happens on the server.
     * Particles and the area outline run even while the machine is disabled or unpowered.
     * syncIfChanged runs before the action, so changes made this tick are picked up by the next
     * tick's call. After that, exactly one action is tried, and an active chop queue takes
     * priority over anything the front block offers.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, WoodmillBlockEntity be) {
        if (level.m_5776_()) {
            if (be.animationTicks > 0) be.animationTicks--;
            return;
        }

        if (be.animationTicks > 0) be.animationTicks--;

        if (be.particleTicks > 0) {
            be.particleTicks--;
            if (level instanceof ServerLevel serverLevel) {
                double px = pos.m_123341_() + 0.5;
                double py = pos.m_123342_() + 1.4;
                double pz = pos.m_123343_() + 0.5;

                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        px, py, pz, 2, 0.15, 0.15, 0.15, 0.05);
            }
        }

        ItemStack tool = be.itemHandler.getStackInSlot(SLOT_TOOL);
        // An empty slot, or a tool outside the tag, abandons any tree in progress. The queue is
        // dropped and must be rebuilt by startChopping.
        boolean hasTool = !tool.m_41619_() && tool.m_204117_(ItemTags.f_271207_);

        if (!hasTool) {
            be.swinging = false;
            be.chopQueue.clear();
            be.syncIfChanged(level, pos);
            return;
        }

        // Players are scanned only every fifth game tick. The outline is drawn whenever any player
        // in the level holds the item, wherever that player stands.
        if (level instanceof ServerLevel serverLevel && (level.m_46467_() % LEAF_BREAK_INTERVAL == 0)) {

            // Outline the working area while a player holds the mod's "klyuch" item
            boolean showArea = false;
            for (Player p : level.m_6907_()) {
                ItemStack held = p.m_21205_();
                if (held.m_41619_()) continue;
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(held.m_41720_());
                if (id != null && id.m_135827_().equals("galvizo") && id.m_135815_().equals("klyuch")) {
                    showArea = true;
                    break;
                }
            }

            if (showArea) {
                double y = pos.m_123342_() + 0.1;

                for (int dx = -AREA_RADIUS_XZ; dx <= AREA_RADIUS_XZ; dx++) {
                    for (int dz = -AREA_RADIUS_XZ; dz <= AREA_RADIUS_XZ; dz++) {
                        // Only border cells of the square get a particle; with radius 4 that is 32
                        // of the 81 positions.
                        if (Math.abs(dx) == AREA_RADIUS_XZ || Math.abs(dz) == AREA_RADIUS_XZ) {
                            double px = pos.m_123341_() + 0.5 + dx;
                            double pz = pos.m_123343_() + 0.5 + dz;
                            serverLevel.m_8767_(ParticleTypes.f_123810_, px, y, pz, 1, 0.0, 0.0, 0.0, 0.0);
                        }
                    }
                }
            }
        }

        be.syncIfChanged(level, pos);

        // A disabled machine still syncs and shows effects, but does no work until it is
        // re-enabled.
        if (!be.enabled) return;

        if (be.energyStored <= 0) return;

        Direction facing = state.m_61143_(WoodmillBlock.FACING);
        BlockPos frontPos = pos.m_121945_(facing);
        BlockState frontState = level.m_8055_(frontPos);

        if (!be.chopQueue.isEmpty()) {
            be.processChop(level, pos, tool);
            return;
        }
        // This only runs the flood fill. Breaking starts on the next tick, when the queue is
        // non-empty.
        if (frontState.m_204336_(BlockTags.f_13106_)) {
            be.startChopping(level, frontPos);
            return;
        }
        if (frontState.m_204336_(BlockTags.f_13104_)) {
            be.fertilize(level, frontPos);
            return;
        }
        // Nothing happens when the front block matches none of the tags and fails m_60795_. The
        // machine disables itself only when this check passes and the block below fails its tag.
        if (frontState.m_60795_()) {
            BlockPos belowPos = frontPos.m_7495_();
            BlockState belowState = level.m_8055_(belowPos);
            if (belowState.m_204336_(BlockTags.f_144274_)) {
                be.plantSapling(level, frontPos);
            } else {
                be.enabled = false;
                be.m_6596_();
            }
        }
    }

    /**
     * Block.m_49814_ maps the sapling item to its block, and the block's default state is placed.
     * If the result is Blocks.f_50016_, the method returns without spending the item or energy.
     * The stack is shrunk in place, so m_6596_ is what marks the change for saving.
     */
    private void plantSapling(Level level, BlockPos frontPos) {
        ItemStack saplingStack = itemHandler.getStackInSlot(SLOT_SAPLING);
        if (saplingStack.m_41619_()) return;
        if (energyStored < ENERGY_PLANT) return;
        Block saplingBlock =
                Block.m_49814_(saplingStack.m_41720_());
        if (saplingBlock == Blocks.f_50016_) return;
        level.m_7731_(frontPos, saplingBlock.m_49966_(), 3);
        saplingStack.m_41774_(1);
        energyStored -= ENERGY_PLANT;
        swinging = true;
        animationTicks = ANIMATION_LENGTH;
        m_6596_();
    }

    /**
     * Re-checks the tag on the block it was given. The growth call runs only for a SaplingBlock on
     * a ServerLevel, but one item and ENERGY_FERTILIZE are spent whenever the tag matches, even if
     * that call is skipped.
     */
    private void fertilize(Level level, BlockPos frontPos) {
        ItemStack muka = itemHandler.getStackInSlot(SLOT_MUKA);
        if (muka.m_41619_()) return;
        if (energyStored < ENERGY_FERTILIZE) return;
        BlockState state = level.m_8055_(frontPos);
        if (!state.m_204336_(BlockTags.f_13104_)) return;
        if (state.m_60734_() instanceof SaplingBlock sapling && level instanceof ServerLevel serverLevel) {
            sapling.m_222000_(serverLevel, frontPos, state, serverLevel.f_46441_);
        }
        muka.m_41774_(1);
        energyStored -= ENERGY_FERTILIZE;
        swinging = true;
        animationTicks = ANIMATION_LENGTH;
        m_6596_();
    }

    // Flood-fills connected logs and leaves inside the working area, then queues them top-down
    private void startChopping(Level level, BlockPos startPos) {
        // Breadth-first search over all 26 neighbours, so diagonally touching logs and leaves join
        // the same tree. Bounds are taken around f_58858_. Positions are marked visited when
        // enqueued rather than when polled, so each one is queued at most once.
        chopQueue.clear();
        int minX = f_58858_.m_123341_() - AREA_RADIUS_XZ;
        int maxX = f_58858_.m_123341_() + AREA_RADIUS_XZ;
        int minZ = f_58858_.m_123343_() - AREA_RADIUS_XZ;
        int maxZ = f_58858_.m_123343_() + AREA_RADIUS_XZ;
        int minY = f_58858_.m_123342_();
        int maxY = f_58858_.m_123342_() + AREA_HEIGHT_UP;
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(startPos);
        visited.add(startPos);
        int scanned = 0;
        // Caps the number of polled positions; the area itself holds at most 9 x 9 x 41 = 3321
        // positions.
        final int MAX_SCAN = 8192;
        while (!queue.isEmpty() && scanned < MAX_SCAN) {
            BlockPos p = queue.poll();
            scanned++;

            // The start position is tested against the bounds and tags like any other, so a start
            // that fails them leaves the queue empty.
            if (p.m_123341_() < minX || p.m_123341_() > maxX) continue;
            if (p.m_123343_() < minZ || p.m_123343_() > maxZ) continue;
            if (p.m_123342_() < minY || p.m_123342_() > maxY) continue;

            BlockState s = level.m_8055_(p);
            if (!s.m_204336_(BlockTags.f_13106_) && !s.m_204336_(BlockTags.f_13035_)) {
                continue;
            }

            chopQueue.add(p);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;
                        BlockPos n = p.m_7918_(dx, dy, dz);
                        if (n.m_123341_() < minX || n.m_123341_() > maxX) continue;
                        if (n.m_123343_() < minZ || n.m_123343_() > maxZ) continue;
                        if (n.m_123342_() < minY || n.m_123342_() > maxY) continue;
                        if (visited.contains(n)) continue;
                        BlockState ns = level.m_8055_(n);
                        if (ns.m_204336_(BlockTags.f_13106_) || ns.m_204336_(BlockTags.f_13035_)) {
                            visited.add(n);
                            queue.add(n);
                        }
                    }
                }
            }
        }

        // Highest Y first, so the top of the tree is cleared before the blocks beneath it.
        // List.sort is stable, so positions on the same layer keep their search order.
        chopQueue.sort((first, second) -> Integer.compare(second.m_123342_(), first.m_123342_()));

        m_6596_();
    }

    private void processChop(Level level, BlockPos pos, ItemStack tool) {
        // The cooldown counts down without spending energy.
        if (chopCooldown > 0) {
            chopCooldown--;
            return;
        }

        if (chopQueue.isEmpty()) {
            swinging = false;
            return;
        }

        BlockPos target = chopQueue.remove(0);
        BlockState targetState = level.m_8055_(target);

        // A position that is already cleared is dropped without setting a cooldown, so the next
        // queued block is tried on the following tick.
        if (targetState.m_60795_()) {
            return;
        }

        boolean isLeaf = targetState.m_204336_(BlockTags.f_13035_);

        if (isLeaf) {
            // With too little energy, the target goes back to the head of the queue. This keeps
            // the order, and the same block is retried once energy arrives.
            if (energyStored < ENERGY_CHOP_LEAF) {
                chopQueue.add(0, target);
                return;
            }
            breakBlockAndCollect(level, target, tool, true);
            energyStored -= ENERGY_CHOP_LEAF;

            // Leaves use a fixed 5-tick cooldown and logs use one derived from the tool's speed.
            // In both cases the cooldown is set after the block has already broken.
            chopCooldown = LEAF_BREAK_INTERVAL;
        } else {
            if (energyStored < ENERGY_CHOP_LOG) {
                chopQueue.add(0, target);
                return;
            }
            breakBlockAndCollect(level, target, tool, false);
            energyStored -= ENERGY_CHOP_LOG;
            chopCooldown = getChopTicks(tool, targetState);
        }

        particleTicks = 3;
        swinging = true;
        animationTicks = ANIMATION_LENGTH;
        m_6596_();
    }

    /**
     * For example, a tool speed of 4 gives 60 / 4 = 15 ticks. A speed of 100 truncates to 0 and is
     * raised to 1. A non-positive speed is treated as 1, giving 60.
     */
    private int getChopTicks(ItemStack tool, BlockState state) {
        float speed = tool.m_41691_(state);
        if (speed <= 0.0f) speed = 1.0f;
        return Math.max(1, (int) (BASE_TICKS_PER_LOG / speed));
    }

    /**
     * Drops are computed with the tool from the state read before the block is replaced, and then
     * the position is cleared. The tool is the stack held in SLOT_TOOL, so damage set here changes
     * that slot's item in place.
     */
    private void breakBlockAndCollect(Level level, BlockPos p, ItemStack tool, boolean isLeaf) {
        BlockState s = level.m_8055_(p);
        if (s.m_60795_()) return;

        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        List<ItemStack> drops = Block.m_49874_(s, serverLevel, p, null, null, tool);

        level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);

        for (ItemStack drop : drops) {
            // A drop that does not fully fit disables the machine and spawns whatever remains at
            // the broken position. Later drops from the same block are still tried. Disabling
            // stops chopping, but chopQueue keeps its remaining positions.
            if (!addToInventory(drop)) {
                enabled = false;
                Block.m_49840_(level, p, drop);
            }
        }

        // Log chopping wears the axe, honouring Unbreaking
        if (!isLeaf && !tool.m_41619_() && tool.m_41763_()) {
            Map<Enchantment, Integer> enchants =
                    EnchantmentHelper.m_44831_(tool);
            int unbreaking = enchants.getOrDefault(Enchantments.f_44986_, 0);
            boolean shouldDamage = true;
            // With an Unbreaking level n above zero, damage happens only when m_188503_(n + 1)
            // returns 0. At level 0, every log costs one point.
            if (unbreaking > 0) {
                shouldDamage = level.f_46441_.m_188503_(unbreaking + 1) == 0;
            }
            if (shouldDamage) {
                int newDamage = tool.m_41773_() + 1;
                // Reaching the maximum damage removes the tool and stops the swing. The next tick
                // then sees no tool and clears the chop queue.
                if (newDamage >= tool.m_41776_()) {
                    itemHandler.setStackInSlot(SLOT_TOOL, ItemStack.f_41583_);
                    swinging = false;
                    level.m_5594_(null, f_58858_, SoundEvents.f_12018_, SoundSource.BLOCKS, 1.0f, 1.0f);
                } else {
                    tool.m_41721_(newDamage);
                }
            }
        }
    }

    /**
     * Returns true only when the whole stack was placed. The stack passed in is shrunk by whatever
     * was stored, so on false the caller drops just the remainder. Items matching the sapling tag
     * try to refill slot 0 first, then everything goes through the output slots in index order.
     */
    private boolean addToInventory(ItemStack stack) {
        if (stack.m_41619_()) return true;

        if (stack.m_204117_(ItemTags.f_13180_)) {
            ItemStack existing = itemHandler.getStackInSlot(SLOT_SAPLING);
            if (existing.m_41619_()) {
                itemHandler.setStackInSlot(SLOT_SAPLING, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
            // Merging requires m_150942_ to hold for both stacks and the slot to have room. For
            // example, a slot holding 60 of 64 plus a drop of 10 adds 4, leaving 6 to try in the
            // output slots.
            if (ItemStack.m_150942_(existing, stack) && existing.m_41613_() < existing.m_41741_()) {
                int canAdd = existing.m_41741_() - existing.m_41613_();
                int toAdd = Math.min(canAdd, stack.m_41613_());

                existing.m_41769_(toAdd);
                stack.m_41774_(toAdd);

                if (stack.m_41619_()) return true;
            }
        }

        for (int i = SLOT_OUTPUT_START; i < SLOT_COUNT; i++) {
            ItemStack existing = itemHandler.getStackInSlot(i);
            // The first empty slot takes the rest of the stack, even if a later slot could have
            // merged it.
            if (existing.m_41619_()) {
                itemHandler.setStackInSlot(i, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
            if (ItemStack.m_150942_(existing, stack) && existing.m_41613_() < existing.m_41741_()) {
                int canAdd = existing.m_41741_() - existing.m_41613_();
                int toAdd = Math.min(canAdd, stack.m_41613_());

                existing.m_41769_(toAdd);
                stack.m_41774_(toAdd);

                if (stack.m_41619_()) return true;
            }
        }

        return stack.m_41619_();
    }

    /**
     * Sends one block update when any of the four client-visible values has changed since the last
     * send, then records what was sent. Inventory changes are sent separately by
     * onContentsChanged.
     */
    private void syncIfChanged(Level level, BlockPos pos) {
        if (energyStored != lastSyncedEnergy || animationTicks != lastSyncedAnim || enabled != lastSyncedEnabled || swinging != lastSyncedSwinging) {
            lastSyncedEnergy = energyStored;
            lastSyncedAnim = animationTicks;
            lastSyncedEnabled = enabled;
            lastSyncedSwinging = swinging;
            BlockState bs = level.m_8055_(pos);
            level.m_7260_(pos, bs, bs, 3);
        }
    }

    /**
     * When m_128441_ reports no Enabled entry, the machine loads as enabled.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
        energyStored = tag.m_128451_("Energy");
        enabled = !tag.m_128441_("Enabled") || tag.m_128471_("Enabled");
        animationTicks = tag.m_128451_("AnimationTicks");
        swinging = tag.m_128471_("Swinging");
    }

    /**
     * Writes the same five entries that m_142466_ reads. The chop queue and cooldown are not
     * stored, so after a reload chopping restarts with a fresh flood fill once the front block
     * matches the log tag.
     */
    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Energy", energyStored);
        tag.m_128379_("Enabled", enabled);
        tag.m_128405_("AnimationTicks", animationTicks);
        tag.m_128379_("Swinging", swinging);
    }

    /**
     * The update tag carries the full inventory and the four state values; handleUpdateTag reads
     * them back on the receiving side.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Energy", energyStored);
        tag.m_128379_("Enabled", enabled);
        tag.m_128405_("AnimationTicks", animationTicks);
        tag.m_128379_("Swinging", swinging);
        return tag;
    }

    /**
     * Unlike m_142466_, this has no default for a missing Enabled entry; m_5995_ always writes
     * one.
     */
    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
        energyStored = tag.m_128451_("Energy");
        enabled = tag.m_128471_("Enabled");
        animationTicks = tag.m_128451_("AnimationTicks");
        swinging = tag.m_128471_("Swinging");
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The item capability exposes a restricted wrapper rather than itemHandler itself, while
        // the energy capability exposes the raw buffer.
        itemHandlerOptional = LazyOptional.of(() -> new WoodmillItemHandler(itemHandler));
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
        // The side is ignored, so every face exposes the same inventory and energy.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandlerOptional.cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return energyOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.galvizo.woodmill");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // The menu receives a fresh buffer that holds only the block position.
        return new WoodmillMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(f_58858_));
    }

    public ItemStackHandler getItemHandler() { return itemHandler; }

    public IEnergyStorage getEnergyStorage() { return energyStorage; }

    public int getEnergyStored() { return energyStored; }

    public boolean isEnabled() { return enabled; }

    /**
     * Marks the entity for saving but sends no update itself; the next server tick's syncIfChanged
     * pushes the new value.
     */
    public void setEnabled(boolean value) { this.enabled = value; m_6596_(); }

    public int getAnimationTicks() { return animationTicks; }

    public boolean isSwinging() { return swinging; }

    /**
     * Like setEnabled, this relies on the next syncIfChanged to reach clients.
     */
    public void setSwinging(boolean value) { this.swinging = value; m_6596_(); }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }

    // External view of the inventory: input slots accept insertion only, output slots extraction only
    private static class WoodmillItemHandler implements IItemHandler {
        private final ItemStackHandler delegate;

        public WoodmillItemHandler(ItemStackHandler delegate) {
            this.delegate = delegate;
        }

        @Override public int getSlots() { return delegate.getSlots(); }
        @Override public ItemStack getStackInSlot(int slot) { return delegate.getStackInSlot(slot); }
        @Override public int getSlotLimit(int slot) { return delegate.getSlotLimit(slot); }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return delegate.isItemValid(slot, stack); }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {

            // Output slots return the offered stack untouched, meaning nothing was inserted. Input
            // slots still apply the delegate's validity check.
            if (slot >= SLOT_OUTPUT_START) return stack;
            return delegate.insertItem(slot, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Input slots report nothing extractable, so saplings, muka and the tool cannot be
            // pulled out through the capability.
            if (slot == SLOT_SAPLING || slot == SLOT_MUKA || slot == SLOT_TOOL) return ItemStack.f_41583_;
            return delegate.extractItem(slot, amount, simulate);
        }
    }
}
