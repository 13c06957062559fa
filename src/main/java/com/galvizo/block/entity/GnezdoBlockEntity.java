package com.galvizo.block.entity;

import com.galvizo.block.GnezdoBlock;
import com.galvizo.init.GenetatorsOresModBlockEntities;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * BlockEntity for the Chicken Nest.
 * Stores the captured chicken's UUID and the egg-laying timer.
 */
public class GnezdoBlockEntity extends BlockEntity {

    /** Tag added to captured chickens to mark them as occupied */
    public static final String TAG_OCCUPIED = "gnezdo_occupied";

    /**
     * Null means the nest is empty, and isOccupied depends only on this field.
     */
    @Nullable
    private UUID chickenUUID = null;

    /** Egg-laying timer, in ticks */
    private int eggTimer = 0;

    public GnezdoBlockEntity(BlockPos pos, BlockState state) {
        super(GenetatorsOresModBlockEntities.GNEZDO.get(), pos, state);
    }

    @Nullable
    public UUID getChickenUUID() {
        return chickenUUID;
    }

    public void setChickenUUID(@Nullable UUID uuid) {
        this.chickenUUID = uuid;
        m_6596_();
    }

    public int getEggTimer() {
        return eggTimer;
    }

    public void setEggTimer(int ticks) {
        this.eggTimer = ticks;
        m_6596_();
    }

    public boolean isOccupied() {
        return chickenUUID != null;
    }

    /**
     * Finds the captured chicken entity in the given server level.
     * Returns null if not found or not alive.
     */
    @Nullable
    public Chicken findChicken(ServerLevel serverLevel) {
        // Returns null when no UUID is stored, when no entity has it, when that entity is not a
        // Chicken, or when that chicken is dead.
        if (chickenUUID == null) return null;
        Entity entity = serverLevel.m_8791_(chickenUUID);
        if (entity instanceof Chicken chicken && chicken.m_6084_()) {
            return chicken;
        }
        return null;
    }

    /**
     * Finds the closest living, unoccupied chicken
     * within the block's 1x1 area.
     */
    @Nullable
    public Chicken findNearbyChicken(ServerLevel serverLevel) {
        // The box covers exactly this block's cube. Chickens already tagged as occupied are
        // filtered out so another nest's chicken is never taken.
        AABB searchBox = new AABB(
                f_58858_.m_123341_(), f_58858_.m_123342_(), f_58858_.m_123343_(),
                f_58858_.m_123341_() + 1, f_58858_.m_123342_() + 1, f_58858_.m_123343_() + 1
        );
        List<Chicken> chickens = serverLevel.m_6443_(Chicken.class, searchBox,
                chicken -> chicken.m_6084_() && !chicken.m_19880_().contains(TAG_OCCUPIED));

        if (chickens.isEmpty()) return null;

        // Find the closest unoccupied chicken
        Chicken closest = null;
        double closestDist = Double.MAX_VALUE;
        double cx = f_58858_.m_123341_() + 0.5;
        double cy = f_58858_.m_123342_() + 0.5;
        double cz = f_58858_.m_123343_() + 0.5;
        for (Chicken c : chickens) {
            // Distance is measured from the block centre. On equal distances the first chicken in
            // the list is kept.
            double dist = c.m_20275_(cx, cy, cz);
            if (dist < closestDist) {
                closestDist = dist;
                closest = c;
            }
        }
        return closest;
    }

    /**
     * Captures a chicken: stores UUID, sets position inside the nest,
     * disables its AI and tags it as occupied.
     */
    public void captureChicken(Chicken chicken, Level level, BlockPos pos, BlockState blockState) {
        Direction facing = blockState.m_61143_(GnezdoBlock.FACING);

        // Position chicken at the center of the nest
        double centerX = pos.m_123341_() + 0.5;
        // The chicken sits 0.05 above the block's floor rather than at mid-height.
        double centerY = pos.m_123342_() + 0.05;
        double centerZ = pos.m_123343_() + 0.5;

        // Teleport chicken into nest
        chicken.m_6021_(centerX, centerY, centerZ);
        // Velocity and f_19789_ are reset so the chicken keeps nothing from before the teleport.
        chicken.m_20334_(0, 0, 0);
        chicken.f_19789_ = 0;
        chicken.m_21557_(true);

        // Face the opening direction
        float yaw = facing.m_122435_();
        // The same yaw is applied to all three rotations so the chicken's parts face one way.
        chicken.m_146922_(yaw);
        chicken.m_5616_(yaw);
        chicken.m_5618_(yaw);

        // Mark as occupied
        chicken.m_20049_(TAG_OCCUPIED);

        // Store state
        this.chickenUUID = chicken.m_20148_();
        // 2400 plus a value from 0 to 2400 gives 2400 to 4800 ticks.
        this.eggTimer = 2400 + level.f_46441_.m_188503_(2401); // 2-4 min

        m_6596_();
        level.m_7260_(pos, blockState, blockState, 3);
    }

    /**
     * Releases the captured chicken: re-enables AI and places it at the opening.
     * Returns true if a chicken was released.
     */
    public boolean releaseChicken(Level level, BlockPos pos) {
        // On a client level nothing changes and false is returned.
        if (!(level instanceof ServerLevel serverLevel)) return false;

        Chicken chicken = findChicken(serverLevel);
        // Only the UUID is cleared here. eggTimer keeps its value.
        if (chicken == null) {
            // Chicken is gone, clear the nest
            chickenUUID = null;
            m_6596_();
            return false;
        }

        BlockState state = level.m_8055_(pos);
        // If the block is no longer a nest, the UUID stays stored and the chicken is left in
        // place.
        if (!(state.m_60734_() instanceof GnezdoBlock)) return false;

        Direction facing = state.m_61143_(GnezdoBlock.FACING);

        // Release chicken slightly outside the nest & remove occupied tag
        double releaseX = pos.m_123341_() + 0.5 + facing.m_122429_() * 1.5;
        double releaseY = pos.m_123342_() + 0.5;
        double releaseZ = pos.m_123343_() + 0.5 + facing.m_122431_() * 1.5;

        chicken.m_6021_(releaseX, releaseY, releaseZ);
        chicken.m_20334_(0, 0, 0);
        chicken.m_21557_(false);
        // Removing the tag makes the chicken eligible for capture by findNearbyChicken again.
        chicken.m_20137_(TAG_OCCUPIED);

        // Clear nest
        chickenUUID = null;
        eggTimer = 0;
        m_6596_();

        return true;
    }

    // --- NBT ---

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128403_("ChickenUUID")) {
            this.chickenUUID = tag.m_128342_("ChickenUUID");
        } else {
            this.chickenUUID = null;
        }
        this.eggTimer = tag.m_128451_("EggTimer");
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // With no chicken the key is left out, and m_142466_ reads a missing key back as an empty
        // nest.
        if (this.chickenUUID != null) {
            tag.m_128362_("ChickenUUID", this.chickenUUID);
        }
        tag.m_128405_("EggTimer", this.eggTimer);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // The update tag carries an Occupied flag on top of the saved data.
        tag.m_128379_("Occupied", isOccupied());
        return tag;
    }

    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
