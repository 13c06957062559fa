/*
 * Moves items from inventories next to an item-pipe network into inventories at the network's
 * receiving ports. For each port of the start pipe in mode 1, it takes the adjacent inventory as
 * the source and walks connected truba_predm blocks breadth-first, recording each mode-2 port that
 * has a neighbouring item handler as a Target. It then simulates how much it can take under the
 * tier cap and port filters, extracts that amount, and distributes it either round-robin (flow 1)
 * or nearest-first. Any leftover is put back into the source or dropped there. The key arrays
 * share DIRS order, so one index addresses one side everywhere.
 */
package com.galvizo.procedures;

import com.galvizo.block.TrubapredmBlock;
import com.galvizo.block.entity.TrubapredmBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

public class TrubapredmPeredachaProcedure {

  // Порядок направлений
  private static final Direction[] DIRS = new Direction[]{ Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST };
  /**
   * Index i of PORT_KEYS, FLOW_KEYS and UPGRADE_KEYS belongs to DIRS[i]; reordering one array
   * without the others would mix up sides.
   */
  private static final String[] PORT_KEYS = new String[]{
    "truba_predm_port_down",
    "truba_predm_port_up",
    "truba_predm_port_north",
    "truba_predm_port_south",
    "truba_predm_port_west",
    "truba_predm_port_east",
  };
  private static final String[] FLOW_KEYS = new String[]{
    "truba_predm_flow_down",
    "truba_predm_flow_up",
    "truba_predm_flow_north",
    "truba_predm_flow_south",
    "truba_predm_flow_west",
    "truba_predm_flow_east",
  };
  private static final String[] UPGRADE_KEYS = new String[]{
    "truba_predm_upgrade_down",
    "truba_predm_upgrade_up",
    "truba_predm_upgrade_north",
    "truba_predm_upgrade_south",
    "truba_predm_upgrade_west",
    "truba_predm_upgrade_east",
  };

  /**
   * Maps a side to the block's boolean connection property; the search uses it to require that two
   * neighbouring pipes are both open toward each other.
   */
  private static BooleanProperty propForPredm(Direction dir) {
    switch (dir) {
      case DOWN: return TrubapredmBlock.DOWN;
      case UP: return TrubapredmBlock.UP;
      case NORTH: return TrubapredmBlock.NORTH;
      case SOUTH: return TrubapredmBlock.SOUTH;
      case WEST: return TrubapredmBlock.WEST;
      case EAST: return TrubapredmBlock.EAST;
    }
    return TrubapredmBlock.DOWN;
  }

  /**
   * Per-port cap on items taken in one execute call: tiers 1, 2 and 3 give 64, 128 and 256; tier 0
   * or any other value gives 8.
   */
  private static int maxPerGiveForTier(int tier) {
    switch (tier) {
      case 1: return 64;
      case 2: return 128;
      case 3: return 256;
      default: return 8;
    }
  }

  public static void execute(LevelAccessor world, double x, double y, double z) {
    if (world == null) return;
    if (world.m_5776_()) return;
    if (!(world instanceof Level))
      return;
    Level level = (Level) world;
    Block predmBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("galvizo", "truba_predm"));
    if (predmBlock == null) return;
    BlockPos startPos = BlockPos.m_274561_(x, y, z);
    // The start position must hold the registered truba_predm block, and its entity must be a
    // TrubapredmBlockEntity, before any port is read.
    if (level.m_8055_(startPos).m_60734_() != predmBlock)
      return;
    BlockEntity startBE = level.m_7702_(startPos);
    if (!(startBE instanceof TrubapredmBlockEntity startTruba))
      return;

    for (int gi = 0; gi < DIRS.length; gi++) {
      Direction giveDir = DIRS[gi];
      String givePortKey = PORT_KEYS[gi];
      String giveFlowKey = FLOW_KEYS[gi];
      String giveUpgradeKey = UPGRADE_KEYS[gi];
      // Only mode 1 ports supply items; mode 2 marks receiving ports in the search below, and
      // every other mode is ignored here.
      int giveMode = startTruba.getPort(givePortKey);
      if (giveMode == -1 || giveMode != 1)
        continue; // не даётся

      int giveFlow = startTruba.getFlow(giveFlowKey);
      int giveUpgrade = startTruba.getUpgrade(giveUpgradeKey);
      int maxPerGive = maxPerGiveForTier(giveUpgrade);

      // 1) берём из инвентаря нужной стороны
      BlockPos sourcePos = startPos.m_121945_(giveDir);
      // A give port facing another pipe block is a link inside the network, not a source, so it is
      // skipped.
      if (level.m_8055_(sourcePos).m_60734_() == predmBlock)
        continue;
      BlockEntity sourceBE = level.m_7702_(sourcePos);
      if (sourceBE == null)
        continue;
      // The capability is asked for on the side giveDir.m_122424_(), the same transform the search
      // applies when checking a neighbour's facing property.
      IItemHandler sourceHandler = sourceBE.getCapability(ForgeCapabilities.ITEM_HANDLER, giveDir.m_122424_()).orElse(null);
      if (sourceHandler == null)
        continue;

      int givePortIdx = TrubapredmBlockEntity.directionToIndex(giveDir);

      // 1.1) собираем цели заранее (BFS)
      ArrayList<Target> targets = new ArrayList<>();
      HashSet<BlockPos> visited = new HashSet<>();
      ArrayDeque<BlockPos> queue = new ArrayDeque<>();
      HashMap<BlockPos, Integer> distanceMap = new HashMap<>();
      queue.add(startPos);
      visited.add(startPos);
      distanceMap.put(startPos, 0);

      int searched = 0;
      // Caps the number of positions polled at 4096 per give port; pipes beyond that limit are not
      // scanned and their ports are not targets.
      final int MAX_SEARCH = 4096;
      while (!queue.isEmpty() && searched < MAX_SEARCH) {
        BlockPos currentPos = queue.poll();
        searched++;
        // Distance counts pipe hops from the start; a target gets its pipe's distance plus 1, so a
        // receiving port on the start pipe has distance 1 and one on the adjacent pipe has
        // distance 2.
        int currentDist = distanceMap.getOrDefault(currentPos, 0);
        BlockEntity currentBE = level.m_7702_(currentPos);
        if (!(currentBE instanceof TrubapredmBlockEntity curTruba))
          continue;

        // порты в режиме приёма — цели выдачи
        for (int ti = 0; ti < DIRS.length; ti++) {
          Direction takeDir = DIRS[ti];
          String takePortKey = PORT_KEYS[ti];
          int takeMode = curTruba.getPort(takePortKey);
          if (takeMode == -1 || takeMode != 2)
            continue; // не берётся
          BlockPos destPos = currentPos.m_121945_(takeDir);
          // Receiving ports that face another pipe are skipped, so only non-pipe inventories
          // become targets.
          if (level.m_8055_(destPos).m_60734_() == predmBlock)
            continue;
          BlockEntity destBE = level.m_7702_(destPos);
          if (destBE == null)
            continue;
          IItemHandler destHandler = destBE.getCapability(ForgeCapabilities.ITEM_HANDLER, takeDir.m_122424_()).orElse(null);
          if (destHandler == null)
            continue;
          // storageDir and pipePortDir are both takeDir: the first locates the inventory's face,
          // and the second selects the pipe port whose filter applies.
          Target t = new Target(destPos, takeDir, currentDist + 1, currentPos, takeDir);
          t.handler = destHandler;
          targets.add(t);
        }

        // соседи по connectivity
        for (Direction dir : DIRS) {
          BlockPos nextPos = currentPos.m_121945_(dir);
          if (visited.contains(nextPos))
            continue;
          if (level.m_8055_(nextPos).m_60734_() != predmBlock)
            continue;
          BlockEntity be = level.m_7702_(nextPos);
          if (!(be instanceof TrubapredmBlockEntity))
            continue;
          BlockState curState = level.m_8055_(currentPos);
          BlockState nextState = level.m_8055_(nextPos);
          BooleanProperty curProp = propForPredm(dir);
          BooleanProperty nextProp = propForPredm(dir.m_122424_());
          // A side whose state lacks the property counts as connected; if the property is present
          // it must be TRUE, and both pipes must pass. Marking a pipe visited when it is queued
          // keeps each pipe queued at most once, with its shortest hop distance.
          boolean connectedA = !curState.m_61138_(curProp) || Boolean.TRUE.equals(curState.m_61143_(curProp));
          boolean connectedB = !nextState.m_61138_(nextProp) || Boolean.TRUE.equals(nextState.m_61143_(nextProp));
          if (!connectedA || !connectedB)
            continue;
          visited.add(nextPos);
          distanceMap.put(nextPos, currentDist + 1);
          queue.add(nextPos);
        }
      }

      // With no targets, nothing is pulled from this source.
      if (targets.isEmpty())
        continue;

      // 1.2) симулируем что реально возьмём (чтобы не трогать инвентарь если некуда лить)
      List<ItemStack> simulatedTake = new ArrayList<>();
      int wouldTake = 0;
      // Simulation pass: each slot is asked, in simulate mode, for at most the allowance still
      // left under maxPerGive. Stacks rejected by the give port's filter, or accepted by no
      // target, are not counted toward wouldTake.
      for (int slot = 0; slot < sourceHandler.getSlots() && wouldTake < maxPerGive; slot++) {
        int want = maxPerGive - wouldTake;
        ItemStack sim = sourceHandler.extractItem(slot, want, true);
        if (sim.m_41619_())
          continue;
        if (!startTruba.isItemAllowed(givePortIdx, sim))
          continue; // фильтр стороны
        // проверяем, кому это может подойти (хотя бы у одной цели)
        boolean fitsAnywhere = false;
        for (Target t : targets) {
          if (!isAllowedAtTarget(level, t, sim))
            continue;
          if (computeAcceptable(t.handler, sim) > 0) {
            fitsAnywhere = true;
            break;
          }
        }
        if (fitsAnywhere) {
          simulatedTake.add(sim.m_41777_());
          wouldTake += sim.m_41613_();
        }
      }
      if (simulatedTake.isEmpty())
        continue;
      // проверим суммарный fit (точный fit будет при выбросе, но и так проверим)
      int totalAcceptable = 0;
      for (Target t : targets) {
        int accepted = 0;
        for (ItemStack stack : simulatedTake) {
          if (stack.m_41619_())
            continue;
          if (!isAllowedAtTarget(level, t, stack))
            continue;
          int canFit = computeAcceptable(t.handler, stack);
          accepted += Math.min(canFit, stack.m_41613_());
          if (accepted >= wouldTake)
            break;
        }
        totalAcceptable += accepted;
        if (totalAcceptable >= wouldTake)
          break;
      }
      if (totalAcceptable <= 0)
        continue;

      // 2) extract из источника и собрать collected
      int realTake = Math.min(wouldTake, totalAcceptable);
      List<ItemStack> collected = new ArrayList<>();
      int takenThisGive = 0;
      // The real pass repeats the filter and fit checks per slot, then extracts exactly the
      // simulated amount with simulate false. From here, collected holds items already removed
      // from the source; each of them must end up in a target, back in the source, or dropped.
      for (int slot = 0; slot < sourceHandler.getSlots() && takenThisGive < realTake; slot++) {
        int want = realTake - takenThisGive;
        ItemStack simulated = sourceHandler.extractItem(slot, want, true);
        if (simulated.m_41619_())
          continue;
        if (!startTruba.isItemAllowed(givePortIdx, simulated))
          continue;
        // берём только то, что подходит хотя бы одной цели
        boolean fitsAnywhere = false;
        for (Target t : targets) {
          if (!isAllowedAtTarget(level, t, simulated))
            continue;
          if (computeAcceptable(t.handler, simulated) > 0) {
            fitsAnywhere = true;
            break;
          }
        }
        if (!fitsAnywhere)
          continue;
        ItemStack actually = sourceHandler.extractItem(slot, simulated.m_41613_(), false);
        if (actually.m_41619_())
          continue;
        collected.add(actually);
        takenThisGive += actually.m_41613_();
      }
      if (collected.isEmpty())
        continue;

      // 3) выливаем
      if (giveFlow == 1) {
        distributeCycle(level, targets, collected);
      } else {
        // по очереди: сначала ближние цели
        targets.sort((a, b) -> Integer.compare(a.distance, b.distance));
        distributeSequential(level, targets, collected);
      }

      // 4) остаток возвращаем в источник
      if (!collected.isEmpty() && getTotalCount(collected) > 0) {
        returnToSource(level, sourcePos, sourceHandler, collected);
      }
    }
  }

  /**
   * Fetches the target's pipe entity again; if it is no longer a TrubapredmBlockEntity the stack
   * is allowed, otherwise the receiving port's filter decides.
   */
  private static boolean isAllowedAtTarget(Level level, Target t, ItemStack stack) {
    BlockEntity pipeBE = level.m_7702_(t.pipePos);
    if (!(pipeBE instanceof TrubapredmBlockEntity))
      return true;
    TrubapredmBlockEntity truba = (TrubapredmBlockEntity) pipeBE;
    int portIdx = TrubapredmBlockEntity.directionToIndex(t.pipePortDir);
    return truba.isItemAllowed(portIdx, stack);
  }

  /**
   * Estimates how many of the stack a handler could take. Each valid empty slot adds its limit,
   * capped by min(m_41741_, 64); each slot holding a stack that m_150942_ matches adds its
   * remaining room. The result is capped at the stack's size as soon as that size is reached.
   * Example: a stack of 40 and an empty slot with limit 64 returns 40.
   */
  private static int computeAcceptable(IItemHandler handler, ItemStack stack) {
    if (stack.m_41619_())
      return 0;
    int canFit = 0;
    int maxStack = Math.min(stack.m_41741_(), 64);
    for (int slot = 0; slot < handler.getSlots(); slot++) {
      if (!handler.isItemValid(slot, stack))
        continue;
      ItemStack inSlot = handler.getStackInSlot(slot);
      int slotLimit = Math.min(handler.getSlotLimit(slot), maxStack);
      if (inSlot.m_41619_()) {
        canFit += slotLimit;
      } else if (ItemStack.m_150942_(inSlot, stack)) {
        canFit += Math.max(0, slotLimit - inSlot.m_41613_());
      }
      if (canFit >= stack.m_41613_())
        return stack.m_41613_();
    }
    return canFit;
  }

  // ===== разбор распределения =====
  private static class Target {
    /**
     * storagePos and storageDir locate the receiving inventory; pipePos and pipePortDir locate the
     * pipe port whose filter applies. handler is set after construction and is used only for fit
     * checks, while distribution fetches the capability again.
     */
    final BlockPos storagePos;
    final Direction storageDir; // сторона, на которой storage относительно шланга
    final int distance; // для сортировки/очереди
    final BlockPos pipePos; // позиция шланга, через который идёт выдача
    final Direction pipePortDir; // порт шланга в этом направлении
    IItemHandler handler;

    Target(BlockPos storagePos, Direction storageDir, int distance, BlockPos pipePos, Direction pipePortDir) {
      this.storagePos = storagePos;
      this.storageDir = storageDir;
      this.distance = distance;
      this.pipePos = pipePos;
      this.pipePortDir = pipePortDir;
    }
  }

  /**
   * Each round divides what remains by the number of active targets (at least 1) and offers each
   * target that share. Example: 10 items over 3 targets gives shares of 3; if all accept, 1 item
   * remains and the next share is 1. Targets whose entity or handler is gone are dropped, and the
   * loop ends once a full round moves nothing.
   */
  private static void distributeCycle(Level level, ArrayList<Target> targets, List<ItemStack> collected) {
    // простой round-robin по целям
    int totalItems = 0;
    for (ItemStack s : collected)
      totalItems += s.m_41613_();
    if (totalItems <= 0)
      return;
    // делим равномерно по количеству целей
    ArrayList<Target> active = new ArrayList<>(targets);
    int remaining = totalItems;
    while (remaining > 0 && !active.isEmpty()) {
      int share = remaining / active.size();
      if (share <= 0) share = 1;
      Iterator<Target> it = active.iterator();
      int movedThisRound = 0;
      while (it.hasNext() && remaining > 0) {
        Target t = it.next();
        BlockEntity destBE = level.m_7702_(t.storagePos);
        if (destBE == null) { it.remove(); continue; }
        IItemHandler destHandler = destBE.getCapability(ForgeCapabilities.ITEM_HANDLER, t.storageDir.m_122424_()).orElse(null);
        if (destHandler == null) { it.remove(); continue; }
        int want = Math.min(share, remaining);
        if (want <= 0) continue;
        // пытаемся перелить из собранных
        int actuallyMoved = tryTransferFromCollected(level, t, collected, destHandler, want);
        if (actuallyMoved > 0) {
          remaining -= actuallyMoved;
          movedThisRound += actuallyMoved;
        }
      }
      if (movedThisRound == 0) break; // чтоб не зациклиться
    }
  }

  /**
   * Targets arrive sorted by distance, and each is offered everything still collected until the
   * list runs out.
   */
  private static void distributeSequential(Level level, ArrayList<Target> targets, List<ItemStack> collected) {
    for (Target t : targets) {
      if (collected.isEmpty() || getTotalCount(collected) <= 0)
        break;
      BlockEntity destBE = level.m_7702_(t.storagePos);
      if (destBE == null)
        continue;
      IItemHandler destHandler = destBE.getCapability(ForgeCapabilities.ITEM_HANDLER, t.storageDir.m_122424_()).orElse(null);
      if (destHandler == null)
        continue;
      tryTransferFromCollected(level, t, collected, destHandler, getTotalCount(collected));
    }
  }

  /**
   * Inserts fresh stacks with the same item and, when present, a copied tag, up to maxCount; it
   * then shrinks the collected originals by the amount inserted and removes any that become empty.
   * Collected therefore always holds only what is still undelivered, and stacks blocked by this
   * target's filter stay for later targets.
   */
  private static int tryTransferFromCollected(Level level, Target t, List<ItemStack> collected, IItemHandler handler, int maxCount) {
    int moved = 0;
    Iterator<ItemStack> it = collected.iterator();
    while (it.hasNext() && moved < maxCount) {
      ItemStack stack = it.next();
      if (stack.m_41619_()) { it.remove(); continue; }
      if (!isAllowedAtTarget(level, t, stack)) continue;
      int allowedHere = Math.min(stack.m_41613_(), maxCount - moved);
      if (allowedHere <= 0) break;
      ItemStack toInsert = new ItemStack(stack.m_41720_(), allowedHere);
      if (stack.m_41782_()) {
        toInsert.m_41751_(stack.m_41783_().m_6426_());
      }
      ItemStack remainder = ItemHandlerHelper.insertItemStacked(handler, toInsert, false);
      int inserted = allowedHere - remainder.m_41613_();
      if (inserted <= 0) continue;
      moved += inserted;
      stack.m_41774_(inserted);
      if (stack.m_41619_()) it.remove();
    }
    return moved;
  }

  /**
   * Puts leftovers back into the source stack by stack; the first stack that only partly fits ends
   * the insert loop.
   */
  private static void returnToSource(Level level, BlockPos sourcePos, IItemHandler sourceHandler, List<ItemStack> collected) {
    Iterator<ItemStack> it = collected.iterator();
    while (it.hasNext()) {
      ItemStack stack = it.next();
      if (stack.m_41619_()) { it.remove(); continue; }
      ItemStack toInsert = new ItemStack(stack.m_41720_(), stack.m_41613_());
      if (stack.m_41782_()) {
        toInsert.m_41751_(stack.m_41783_().m_6426_());
      }
      ItemStack remainder = ItemHandlerHelper.insertItemStacked(sourceHandler, toInsert, false);
      int inserted = toInsert.m_41613_() - remainder.m_41613_();
      stack.m_41774_(inserted);
      if (stack.m_41619_()) it.remove();
      if (!remainder.m_41619_()) break; // нет места
    }
    // Stacks still unplaced after a break are dropped at the source, then the list is emptied.
    for (ItemStack stack : collected)
      Block.m_49840_(level, sourcePos, stack);
    collected.clear();
  }

  /**
   * Sums the sizes of all stacks in the list, using m_41613_ on each.
   */
  private static int getTotalCount(List<ItemStack> list) {
    int n = 0;
    for (ItemStack s : list) n += s.m_41613_();
    return n;
  }
}
