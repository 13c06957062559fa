/*
 * Moves fluid from neighbouring generator blocks into the tank at index 1 of the block at (x, y,
 * z). After a call to BTTdiaProcedure.execute at the same position, the six face neighbours are
 * checked in the order +x, -x, +y, -y, +z, -z. A neighbour qualifies when it is a
 * GENERATOR_BIOTOPLIVA block and its tank 1 content fits in this block's free tank 1 space; its
 * whole tank 1 amount is then filled here as RAWBIO and drained from it. All reads and writes go
 * through the Forge fluid handler capability of each block entity, and levels are read again
 * before every check, so a transfer from one side shrinks the free space seen by the later sides.
 */
package com.galvizo.procedures;

import com.galvizo.init.GenetatorsOresModBlocks;
import com.galvizo.init.GenetatorsOresModFluids;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * Holds only the static execute entry point and keeps no fields, so every decision it makes comes
 * from the world state at the moment of the call.
 */
public class BTPdiaProcedure {
    // For each adjacent biofuel generator: if this block's tank 1 has room for the neighbour's whole tank 1,
    // move that amount over as raw biofuel and empty the neighbour's tank.
    public static void execute(LevelAccessor world, double x, double y, double z) {
        // nx, ny and nz hold the neighbour position being checked; they are reassigned before each
        // of the six checks, so these starting zeros are never used for a lookup.
        double nx = 0;
        double ny = 0;
        double nz = 0;
        // BTTdiaProcedure.execute runs on this same position before any neighbour is read, so
        // every level and capacity read below sees the world as that call left it.
        BTTdiaProcedure.execute(world, x, y, z);
        // +x neighbour first.
        nx = (x + 1);
        ny = y;
        nz = z;
        // The neighbour qualifies only if m_60734_ of what m_8055_ gives at the neighbour position
        // is the same object as GENERATOR_BIOTOPLIVA.get(). The && short-circuits, so the tank
        // reads in the second operand run only when this identity test passes.
        if (world.m_8055_(BlockPos.m_274561_(nx, ny, nz)).m_60734_() == GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA.get()
                && (new Object() {
            // Reads the capacity of tank index 1, the second tank, since handler tank indexes
            // start at 0. The AtomicInteger is a mutable holder the lambda can write into, because
            // a plain local int can't be changed from inside a lambda.
            public int getFluidTankCapacity(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                // A null block entity skips the capability lookup and leaves the result at 0, and
                // ifPresent does nothing when the fluid handler is absent, so either case reads as
                // a zero-capacity tank.
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getTankCapacity(tank)));
                return result.get();
            }
        }.getFluidTankCapacity(world, BlockPos.m_274561_(x, y, z), 1)
                - new Object() {
            // Current amount in this block's tank 1. Capacity minus this amount is the free space,
            // e.g. a capacity of 8000 with 5000 stored gives 3000 free.
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(x, y, z), 1) >= new Object() {
            // Amount in the neighbour's tank 1. With 3000 free, a neighbour holding 2000 or
            // exactly 3000 passes the >= test, while one holding 3500 is skipped entirely; a
            // partial transfer never happens. An empty neighbour also passes, and then both steps
            // below move 0.
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1))) {
            {
                // The neighbour's level is read again here rather than reused from the condition.
                // Whatever fluid the neighbour holds, the stack built for the fill is always
                // RAWBIO, sized to that level.
                double _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                // The fill goes to the block entity at (x, y, z). EXECUTE commits it, where
                // SIMULATE would only report how much would fit.
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null)
                            .ifPresent(capability -> capability.fill(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), (int) (_amount)), IFluidHandler.FluidAction.EXECUTE));
            }
            {
                // Levels are whole numbers, so the double amount in the fill step above loses
                // nothing when it is cast back to int.
                int _amount = new Object() {
                    // The drain amount is also read fresh from the neighbour, using the same tank
                    // index 1 as the condition and the fill.
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                // drain(int, EXECUTE) takes an amount but no tank index, so which of the
                // neighbour's tanks gives up the fluid is left to the neighbour's handler.
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(nx, ny, nz));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> capability.drain(_amount, IFluidHandler.FluidAction.EXECUTE));
            }
        }
        // -x neighbour, with the same check and transfer as +x. Because levels are read again, if
        // +x moved 2000 into a tank that had 3000 free, only 1000 remains, and a -x neighbour
        // holding 1500 is skipped.
        nx = (x - 1);
        ny = y;
        nz = z;
        // The block test comes first in the && chain, so a side that is not a generator causes no
        // capability lookups at all.
        if (world.m_8055_(BlockPos.m_274561_(nx, ny, nz)).m_60734_() == GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA.get()
                && (new Object() {
            // Capacity is again read from this block at (x, y, z), never from the neighbour. The
            // free-space test therefore depends only on this block's tank 1 and the neighbour's
            // stored amount.
            public int getFluidTankCapacity(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getTankCapacity(tank)));
                return result.get();
            }
        }.getFluidTankCapacity(world, BlockPos.m_274561_(x, y, z), 1)
                - new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(x, y, z), 1) >= new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1))) {
            {
                // Fill amount for the -x side, read from the neighbour at nx = x - 1. nx, ny and
                // nz were set just above and stay unchanged through this branch, so the condition,
                // the fill and the drain all use the same neighbour.
                double _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                // The target of the fill is still (x, y, z); only the source of the amount changes
                // from side to side.
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null)
                            .ifPresent(capability -> capability.fill(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), (int) (_amount)), IFluidHandler.FluidAction.EXECUTE));
            }
            {
                int _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                // The drain writes to the neighbour's block entity, and it runs after the fill, so
                // the neighbour is emptied only once this block has taken the fluid.
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(nx, ny, nz));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> capability.drain(_amount, IFluidHandler.FluidAction.EXECUTE));
            }
        }
        // +y neighbour. The test and the transfer are the same as for the horizontal sides;
        // nothing in the rule depends on direction.
        nx = x;
        ny = (y + 1);
        nz = z;
        if (world.m_8055_(BlockPos.m_274561_(nx, ny, nz)).m_60734_() == GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA.get()
                && (new Object() {
            // If this block has no block entity, capacity and level both read 0, so the free space
            // is 0 and only an empty neighbour passes; the fill is then skipped on the null check
            // and the drain asks for 0.
            public int getFluidTankCapacity(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getTankCapacity(tank)));
                return result.get();
            }
        }.getFluidTankCapacity(world, BlockPos.m_274561_(x, y, z), 1)
                - new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(x, y, z), 1) >= new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1))) {
            {
                // Same fresh read of the neighbour's tank 1 as on the earlier sides. By this point
                // the +x and -x transfers may already have used some of this block's free space.
                double _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null)
                            .ifPresent(capability -> capability.fill(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), (int) (_amount)), IFluidHandler.FluidAction.EXECUTE));
            }
            {
                // The drain amount comes from the same neighbour position (x, y + 1, z) that was
                // checked above.
                int _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(nx, ny, nz));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> capability.drain(_amount, IFluidHandler.FluidAction.EXECUTE));
            }
        }
        // -y neighbour. Up to three earlier sides may already have filled this tank, and each
        // check works from the levels the earlier ones left behind.
        nx = x;
        ny = (y - 1);
        nz = z;
        // A neighbour that was drained earlier in this call still counts as a generator here; only
        // its stored amount has changed, and an empty tank passes the test with 0 to move.
        if (world.m_8055_(BlockPos.m_274561_(nx, ny, nz)).m_60734_() == GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA.get()
                && (new Object() {
            public int getFluidTankCapacity(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getTankCapacity(tank)));
                return result.get();
            }
        }.getFluidTankCapacity(world, BlockPos.m_274561_(x, y, z), 1)
                - new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(x, y, z), 1) >= new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1))) {
            {
                // The level read as int is stored as a double and turned back to int for the
                // FluidStack, as on the other sides.
                double _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null)
                            .ifPresent(capability -> capability.fill(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), (int) (_amount)), IFluidHandler.FluidAction.EXECUTE));
            }
            {
                // Read of the neighbour at (x, y - 1, z) for its drain amount, following the same
                // fill-then-drain order as the other sides.
                int _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(nx, ny, nz));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> capability.drain(_amount, IFluidHandler.FluidAction.EXECUTE));
            }
        }
        // +z neighbour. The free space it is tested against is whatever the four earlier sides
        // left.
        nx = x;
        ny = y;
        nz = (z + 1);
        if (world.m_8055_(BlockPos.m_274561_(nx, ny, nz)).m_60734_() == GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA.get()
                && (new Object() {
            // Capacity lookup on this block, identical to the earlier sides. If the block entity
            // or its handler is missing, this reads 0, the same as when the checks began.
            public int getFluidTankCapacity(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getTankCapacity(tank)));
                return result.get();
            }
        }.getFluidTankCapacity(world, BlockPos.m_274561_(x, y, z), 1)
                - new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(x, y, z), 1) >= new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1))) {
            {
                // RAWBIO is filled into this block in the amount of the +z neighbour's tank 1,
                // whichever fluid that tank holds.
                double _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null)
                            .ifPresent(capability -> capability.fill(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), (int) (_amount)), IFluidHandler.FluidAction.EXECUTE));
            }
            {
                // Drain amount for the +z side, read fresh from the neighbour just before the
                // drain.
                int _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(nx, ny, nz));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> capability.drain(_amount, IFluidHandler.FluidAction.EXECUTE));
            }
        }
        // -z neighbour, the last of the six checks. The method returns nothing, so its only
        // effects are the fills and drains done along the way.
        nx = x;
        ny = y;
        nz = (z - 1);
        // This last side can use only what the five earlier transfers left free. For example, with
        // 3000 free at the start and 2000 already taken from +x, a -z neighbour holding 1000 still
        // passes, while one holding 1001 is skipped.
        if (world.m_8055_(BlockPos.m_274561_(nx, ny, nz)).m_60734_() == GenetatorsOresModBlocks.GENERATOR_BIOTOPLIVA.get()
                && (new Object() {
            public int getFluidTankCapacity(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getTankCapacity(tank)));
                return result.get();
            }
        }.getFluidTankCapacity(world, BlockPos.m_274561_(x, y, z), 1)
                - new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(x, y, z), 1) >= new Object() {
            public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                AtomicInteger result = new AtomicInteger(0);
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity != null)
                    blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                return result.get();
            }
        }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1))) {
            {
                // Fill amount for the -z side, read from the neighbour at (x, y, z - 1).
                double _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(x, y, z));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null)
                            .ifPresent(capability -> capability.fill(new FluidStack(GenetatorsOresModFluids.RAWBIO.get(), (int) (_amount)), IFluidHandler.FluidAction.EXECUTE));
            }
            {
                // Last read of a neighbour level in the method, used only for the drain that
                // follows.
                int _amount = new Object() {
                    public int getFluidTankLevel(LevelAccessor level, BlockPos pos, int tank) {
                        AtomicInteger result = new AtomicInteger(0);
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null)
                            blockEntity.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> result.set(capability.getFluidInTank(tank).getAmount()));
                        return result.get();
                    }
                }.getFluidTankLevel(world, BlockPos.m_274561_(nx, ny, nz), 1);
                // Final drain, on the -z neighbour. It runs only when this side passed its check,
                // and after it no further checks or transfers follow.
                BlockEntity _ent = world.m_7702_(BlockPos.m_274561_(nx, ny, nz));
                if (_ent != null)
                    _ent.getCapability(ForgeCapabilities.FLUID_HANDLER, null).ifPresent(capability -> capability.drain(_amount, IFluidHandler.FluidAction.EXECUTE));
            }
        }
    }
}
