/*
 * Moves the RAWBIO fluid out of blocks next to this pipe's pulling ports and into blocks next to
 * delivering ports anywhere on the connected pipe network. For each pulling port, it runs a
 * breadth-first search over linked pipe blocks to collect destinations with their pipe distance.
 * It then either fills the nearest destinations first or splits the fluid evenly, up to a per-port
 * amount set by that port's upgrade tier. Afterwards it compares the six neighbouring block ids
 * with those stored in the block entity's persistent data and marks the block entity dirty on the
 * first run or on any change.
 */
package com.galvizo.procedures;

import com.galvizo.block.TrubaBlock;
import com.galvizo.block.entity.TrubaBlockEntity;
import com.galvizo.init.GenetatorsOresModFluids;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.registries.ForgeRegistries;

public class TrubaPeredachaProcedure {

	/**
	 * Each of the six directions maps to the matching connection property of TrubaBlock. Callers
	 * still check for null before using the result.
	 */
	private static BooleanProperty propFor(Direction dir) {
		switch (dir) {
			case DOWN:
				return TrubaBlock.DOWN;
			case UP:
				return TrubaBlock.UP;
			case NORTH:
				return TrubaBlock.NORTH;
			case SOUTH:
				return TrubaBlock.SOUTH;
			case WEST:
				return TrubaBlock.WEST;
			case EAST:
				return TrubaBlock.EAST;
			default:
				return null;
		}
	}

	/**
	 * Sets the most fluid one pulling port may move per call. Tier 1 gives 20000, 2 gives 40000
	 * and 3 gives 80000. Any other value, including the default tier 0, gives 2000.
	 */
	private static int maxTransferForTier(int tier) {
		switch (tier) {
			case 1:
				return 20000;
			case 2:
				return 40000;
			case 3:
				return 80000;
			default:
				return 2000;
		}
	}

	/**
	 * Only acts when the block at the given position is the registered "galvizo:truba" block. Each
	 * pulling port of that pipe is handled on its own with its own budget, and the neighbour cache
	 * update runs after all of them.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z) {
		// The instanceof test is false for null, so this call is reached only when world is
		// non-null, before the null check below.
		if (world instanceof Level level)
			level.m_46672_(BlockPos.m_274561_(x, y, z), level.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_());
		if (world == null || world.m_5776_()) return;
		Block pipeBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("galvizo", "truba"));
		if (pipeBlock == null) return;
		BlockPos startPos = BlockPos.m_274561_(x, y, z);
		if (world.m_8055_(startPos).m_60734_() != pipeBlock) return;
		BlockEntity startBE = world.m_7702_(startPos);
		if (startBE == null) return;
		// Ports are served in this fixed order. When several pulling ports share destinations,
		// earlier ports take destination capacity first.
		Direction[] directions = new Direction[] { Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST };
		for (Direction takeDirection : directions) {
			String takeKey;
			String takeFlowKey;
			String takeUpgradeKey;
			switch (takeDirection) {
				case DOWN:
					takeKey = "truba_port_down";
					takeFlowKey = "truba_flow_down";
					takeUpgradeKey = "truba_upgrade_down";
					break;
				case UP:
					takeKey = "truba_port_up";
					takeFlowKey = "truba_flow_up";
					takeUpgradeKey = "truba_upgrade_up";
					break;
				case NORTH:
					takeKey = "truba_port_north";
					takeFlowKey = "truba_flow_north";
					takeUpgradeKey = "truba_upgrade_north";
					break;
				case SOUTH:
					takeKey = "truba_port_south";
					takeFlowKey = "truba_flow_south";
					takeUpgradeKey = "truba_upgrade_south";
					break;
				case WEST:
					takeKey = "truba_port_west";
					takeFlowKey = "truba_flow_west";
					takeUpgradeKey = "truba_upgrade_west";
					break;
				case EAST:
					takeKey = "truba_port_east";
					takeFlowKey = "truba_flow_east";
					takeUpgradeKey = "truba_upgrade_east";
					break;
				default:
					continue;
			}
			int takeMode = 0;
			int takeFlow = 0;
			int takeUpgrade = 0;
			// If the block entity is not a TrubaBlockEntity, mode stays 0, so no port pulls
			// anything.
			if (startBE instanceof TrubaBlockEntity truba) {
				takeMode = truba.getPort(takeKey);
				takeFlow = truba.getFlow(takeFlowKey);
				takeUpgrade = truba.getUpgrade(takeUpgradeKey);
			}
			// port mode 2 pulls fluid from the neighbouring block
			if (takeMode != 2) continue;
			// Example: upgrade tier 2 caps this port at 40000 for this call, and the count starts
			// again at 0 for the next port.
			int maxTransfer = maxTransferForTier(takeUpgrade);
			int transferredThisPort = 0;
			BlockPos sourcePos = startPos.m_121945_(takeDirection);
			// Another pipe is never a source; only a non-pipe block with a fluid handler on the
			// side facing the pipe can be drained.
			if (world.m_8055_(sourcePos).m_60734_() == pipeBlock) continue;
			BlockEntity sourceBE = world.m_7702_(sourcePos);
			if (sourceBE == null) continue;
			IFluidHandler sourceHandler = sourceBE.getCapability(ForgeCapabilities.FLUID_HANDLER, takeDirection.m_122424_()).orElse(null);
			if (sourceHandler == null) continue;
			// breadth-first search through connected pipes, collecting output ports with their distance
			ArrayDeque<BlockPos> queue = new ArrayDeque<>();
			// A position is marked visited when it is queued, so each pipe is queued at most once
			// and its distance is the shortest step count from the start.
			HashMap<BlockPos, Integer> distanceMap = new HashMap<>();
			HashSet<BlockPos> visited = new HashSet<>();
			queue.add(startPos);
			visited.add(startPos);
			distanceMap.put(startPos, 0);
			ArrayList<GiveDestination> destinations = new ArrayList<>();
			int searchedBlocks = 0;
			// The cap counts polled positions, not queued ones. Destinations found before it is
			// reached are still used.
			int MAX_SEARCH = 4096;
			while (!queue.isEmpty() && searchedBlocks < MAX_SEARCH) {
				BlockPos currentPos = queue.poll();
				searchedBlocks++;
				// The start pipe has distance 0, so a delivering port on the start pipe itself
				// gets destination distance 1.
				int currentDist = distanceMap.getOrDefault(currentPos, 0);
				BlockEntity currentBE = world.m_7702_(currentPos);
				if (currentBE == null) continue;
				for (Direction giveDirection : directions) {
					String giveKey;
					switch (giveDirection) {
						case DOWN:
							giveKey = "truba_port_down";
							break;
						case UP:
							giveKey = "truba_port_up";
							break;
						case NORTH:
							giveKey = "truba_port_north";
							break;
						case SOUTH:
							giveKey = "truba_port_south";
							break;
						case WEST:
							giveKey = "truba_port_west";
							break;
						case EAST:
							giveKey = "truba_port_east";
							break;
						default:
							continue;
					}
					int giveMode = 0;
					if (currentBE instanceof TrubaBlockEntity giveTruba) {
						giveMode = giveTruba.getPort(giveKey);
					}
					if (giveMode != 1) continue;
					BlockPos possibleDestination = currentPos.m_121945_(giveDirection);
					if (world.m_8055_(possibleDestination).m_60734_() == pipeBlock) continue;
					BlockEntity destinationBE = world.m_7702_(possibleDestination);
					if (destinationBE == null) continue;
					// Only the presence of a handler is checked here; the handler is fetched again
					// right before each fill. The same block can be added more than once if
					// several delivering ports touch it.
					if (destinationBE.getCapability(ForgeCapabilities.FLUID_HANDLER, giveDirection.m_122424_()).isPresent()) {
						destinations.add(new GiveDestination(possibleDestination, giveDirection, currentDist + 1));
					}
				}
				for (Direction direction : directions) {
					BlockPos nextPos = currentPos.m_121945_(direction);
					if (visited.contains(nextPos)) continue;
					// Only pipe blocks that have a block entity are walked into.
					if (world.m_8055_(nextPos).m_60734_() != pipeBlock) continue;
					if (world.m_7702_(nextPos) == null) continue;
					BlockState curState = world.m_8055_(currentPos);
					BlockState nextState = world.m_8055_(nextPos);
					BooleanProperty curProp = propFor(direction);
					BooleanProperty nextProp = propFor(direction.m_122424_());
					// both pipes must be connected towards each other
					if (curProp != null && curState.m_61138_(curProp) && !curState.m_61143_(curProp)) continue;
					if (nextProp != null && nextState.m_61138_(nextProp) && !nextState.m_61143_(nextProp)) continue;
					visited.add(nextPos);
					distanceMap.put(nextPos, currentDist + 1);
					queue.add(nextPos);
				}
			}
			if (destinations.isEmpty()) continue;
			// The list sort is stable, so destinations at equal distance keep the order in which
			// the search found them.
			destinations.sort((first, second) -> Integer.compare(first.distance, second.distance));
			// The drain and fill requests name this fluid, so other fluids in the source are not
			// moved.
			Fluid rawbio = GenetatorsOresModFluids.RAWBIO.get();
			// flow mode other than 1: fill the nearest destinations first
			if (takeFlow != 1) {
				// Each pass simulates draining what is left of the budget, simulates filling the
				// destination, and only then drains and fills for real. Example: with budget 2000,
				// a source holding 1500 and a first destination that takes 1000, the second
				// destination is offered 500.
				for (GiveDestination dst : destinations) {
					if (transferredThisPort >= maxTransfer) break;
					int maxAvailable = maxTransfer - transferredThisPort;
					if (maxAvailable <= 0) break;
					FluidStack available = sourceHandler.drain(new FluidStack(rawbio, maxAvailable), IFluidHandler.FluidAction.SIMULATE);
					// The source has nothing left for this fluid, so later destinations would get
					// nothing either.
					if (available == null || available.isEmpty() || available.getAmount() <= 0) break;
					BlockEntity dstBE = world.m_7702_(dst.pos);
					if (dstBE == null) continue;
					IFluidHandler dstHandler = dstBE.getCapability(ForgeCapabilities.FLUID_HANDLER, dst.direction.m_122424_()).orElse(null);
					if (dstHandler == null) continue;
					int canReceive = dstHandler.fill(new FluidStack(rawbio, available.getAmount()), IFluidHandler.FluidAction.SIMULATE);
					if (canReceive <= 0) continue;
					int transferAmount = Math.min(available.getAmount(), canReceive);
					if (transferAmount <= 0) continue;
					// The source handler is fetched again here instead of reusing the one taken
					// before the search.
					BlockEntity finalSourceBE = world.m_7702_(sourcePos);
					if (finalSourceBE == null) continue;
					IFluidHandler finalSourceHandler = finalSourceBE.getCapability(ForgeCapabilities.FLUID_HANDLER, takeDirection.m_122424_()).orElse(null);
					if (finalSourceHandler == null) continue;
					FluidStack drained = finalSourceHandler.drain(new FluidStack(rawbio, transferAmount), IFluidHandler.FluidAction.EXECUTE);
					if (drained == null || drained.isEmpty() || drained.getAmount() <= 0) break;
					int actuallyTransferred = dstHandler.fill(drained, IFluidHandler.FluidAction.EXECUTE);
					if (actuallyTransferred > 0) {
						transferredThisPort += actuallyTransferred;
					}
				}
				continue;
			}
			// flow mode 1: split the available fluid evenly between destinations
			int maxAvailable = maxTransfer - transferredThisPort;
			if (maxAvailable <= 0) continue;
			FluidStack available = sourceHandler.drain(new FluidStack(rawbio, maxAvailable), IFluidHandler.FluidAction.SIMULATE);
			if (available == null || available.isEmpty() || available.getAmount() <= 0) continue;
			int remaining = available.getAmount();
			ArrayList<GiveDestination> active = new ArrayList<>(destinations);
			while (remaining > 0 && !active.isEmpty()) {
				// Example: remaining 10 over 3 destinations gives a share of 3 each, leaving 1. In
				// the next round the share of 0 is raised to 1, so the first destination takes it
				// and the others ask for 0 and are skipped.
				int share = remaining / active.size();
				if (share <= 0) {
					share = 1;
				}
				int movedThisRound = 0;
				Iterator<GiveDestination> it = active.iterator();
				while (it.hasNext()) {
					GiveDestination dst = it.next();
					BlockEntity dstBE = world.m_7702_(dst.pos);
					// Destinations that have disappeared, lost their handler or accept nothing are
					// dropped, so later rounds split only among those still taking fluid.
					if (dstBE == null) {
						it.remove();
						continue;
					}
					IFluidHandler dstHandler = dstBE.getCapability(ForgeCapabilities.FLUID_HANDLER, dst.direction.m_122424_()).orElse(null);
					if (dstHandler == null) {
						it.remove();
						continue;
					}
					int want = Math.min(share, remaining);
					if (want <= 0) continue;
					int canReceive = dstHandler.fill(new FluidStack(rawbio, want), IFluidHandler.FluidAction.SIMULATE);
					if (canReceive <= 0) {
						it.remove();
						continue;
					}
					int toFill = Math.min(want, canReceive);
					if (toFill <= 0) continue;
					BlockEntity finalSourceBE = world.m_7702_(sourcePos);
					// Leaving the round early still lets the outer loop try again if this round
					// moved something.
					if (finalSourceBE == null) break;
					IFluidHandler finalSourceHandler = finalSourceBE.getCapability(ForgeCapabilities.FLUID_HANDLER, takeDirection.m_122424_()).orElse(null);
					if (finalSourceHandler == null) break;
					FluidStack drained = finalSourceHandler.drain(new FluidStack(rawbio, toFill), IFluidHandler.FluidAction.EXECUTE);
					// Setting remaining to 0 also ends the outer loop once the source runs dry.
					if (drained == null || drained.isEmpty() || drained.getAmount() <= 0) {
						remaining = 0;
						break;
					}
					int actuallyTransferred = dstHandler.fill(drained, IFluidHandler.FluidAction.EXECUTE);
					if (actuallyTransferred > 0) {
						remaining -= actuallyTransferred;
						movedThisRound += actuallyTransferred;
						transferredThisPort += actuallyTransferred;
					}
				}
				// A round that moved nothing ends the split; otherwise a full set of destinations
				// could loop forever.
				if (movedThisRound > 0) continue;
				break;
			}
		}
		// remember neighbouring block ids and mark the block entity dirty when they change
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		// The pipe block and position are looked up and checked again for this separate step.
		Block pipe = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("galvizo", "truba"));
		if (pipe == null) return;
		if (world.m_8055_(pos).m_60734_() != pipe) return;
		BlockEntity pipeBE = world.m_7702_(pos);
		if (pipeBE == null) return;
		CompoundTag data = pipeBE.getPersistentData();
		boolean initialized = data.m_128471_("truba_neighbor_cache_initialized");
		boolean neighborsChanged = false;
		for (Direction direction : Direction.values()) {
			BlockPos neighborPos = pos.m_121945_(direction);
			Block neighborBlock = world.m_8055_(neighborPos).m_60734_();
			// Blocks are compared by their integer registry id, stored under a key built from the
			// direction.
			int neighborBlockId = BuiltInRegistries.f_256975_.m_7447_(neighborBlock);
			String key = "truba_last_neighbor_" + direction.m_122433_();
			// On the first run the ids are only stored; with nothing to compare against, no change
			// is reported.
			if (!initialized) {
				data.m_128405_(key, neighborBlockId);
				continue;
			}
			int previousBlockId = data.m_128451_(key);
			if (previousBlockId != neighborBlockId) {
				neighborsChanged = true;
			}
			// The current id is always written back, so the next call compares against this call's
			// neighbours.
			data.m_128405_(key, neighborBlockId);
		}
		if (!initialized) {
			data.m_128379_("truba_neighbor_cache_initialized", true);
			pipeBE.m_6596_();
			return;
		}
		if (neighborsChanged) {
			pipeBE.m_6596_();
		}
	}

	/**
	 * Holds the receiving block's position, the direction from the delivering pipe towards it (its
	 * opposite is the side used for the capability), and its pipe distance from the start, used
	 * only for sorting.
	 */
	private static class GiveDestination {
		final BlockPos pos;
		final Direction direction;
		final int distance;

		GiveDestination(BlockPos pos, Direction direction, int distance) {
			this.pos = pos;
			this.direction = direction;
			this.distance = distance;
		}
	}
}
