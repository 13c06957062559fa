/*
 * Moves Forge Energy once per call, from blocks beside one cable to blocks reachable through its
 * connected cable network. Each mode-2 side of the starting cable is handled on its own, with a
 * fresh network search and its own budget. That budget is a simulated extract capped by the side's
 * upgrade tier. Energy is only removed from the source right before a receiver takes it, so the
 * budget bounds the transfer without draining anything in advance.
 */
package com.galvizo.procedures;

import com.galvizo.block.ProvodBlock;
import com.galvizo.block.entity.ProvodBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Главная процедура передачи энергии по системе кабелей (провода) с учётом режимов портов и режима потока.
 * Алгоритм:
 * 1) Для каждой стороны в режиме отбора (2) пытаемся получить источник энергии через Forge Energy capability.
 * 2) BFS по соединённым ProvodBlockEntity'ам от стартовой позиции ищем все стороны в режиме отдачи (1).
 * 3) Распределяем извлечённую энергию между кандидатами в зависимости от flow:
 *    при flow == 1 поровну за несколько раундов (пока есть передача),
 *    иначе последовательно по возрастанию расстояния (в блоках по проводам).
 */
public class ProvodPeredachaProcedure {

	// Порядок направлений, соответствующий индексам PORT_KEYS / FLOW_KEYS / UPGRADE_KEYS
	private static final Direction[] DIRS = new Direction[] {
			Direction.DOWN, Direction.UP, Direction.NORTH,
			Direction.SOUTH, Direction.WEST, Direction.EAST
	};

	// NBT-ключи для конфигурации портов/флоу/апгрейда
	private static final String[] PORT_KEYS    = new String[] { "provod_port_down", "provod_port_up", "provod_port_north", "provod_port_south", "provod_port_west", "provod_port_east" };
	private static final String[] FLOW_KEYS    = new String[] { "provod_flow_down", "provod_flow_up", "provod_flow_north", "provod_flow_south", "provod_flow_west", "provod_flow_east" };
	private static final String[] UPGRADE_KEYS = new String[] { "provod_upgrade_down", "provod_upgrade_up", "provod_upgrade_north", "provod_upgrade_south", "provod_upgrade_west", "provod_upgrade_east" };

	// Возвращает BooleanProperty ProvodBlock для заданного направления
	private static BooleanProperty propFor(Direction dir) {
		// A null result is read at the connection check as "connected", like a state that lacks
		// the property.
		return switch(dir) {
			case DOWN -> ProvodBlock.DOWN;
			case UP -> ProvodBlock.UP;
			case NORTH -> ProvodBlock.NORTH;
			case SOUTH -> ProvodBlock.SOUTH;
			case WEST -> ProvodBlock.WEST;
			case EAST -> ProvodBlock.EAST;
			default -> null;
		};
	}

	/**
	 * Maps an upgrade tier to the per-side energy cap: tier 2 gives 4000, and 0 or any value
	 * outside 1 to 3 gives 200.
	 */
	private static int maxTransferForTier(int tier) {
		return switch (tier) {
			case 1 -> 2000;
			case 2 -> 4000;
			case 3 -> 8000;
			default -> 200;
		};
	}

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// The method works only on a real Level and returns when level.m_5776_() is true; it also
		// needs a ProvodBlock that has a ProvodBlockEntity at the start position.
		if (!(world instanceof Level level)) return;
		if (level.m_5776_()) return;

		final BlockPos startPos = BlockPos.m_274561_(x, y, z);
		BlockState startState = level.m_8055_(startPos);
		if (!(startState.m_60734_() instanceof ProvodBlock)) return;

		BlockEntity startBE = level.m_7702_(startPos);
		if (!(startBE instanceof ProvodBlockEntity startProvod)) return;

		// Перебираем все возможные стороны как потенциальные стороны отбора
		for (int ti = 0; ti < DIRS.length; ti++) {
			final Direction takeDir = DIRS[ti];
			final String takePortKey = PORT_KEYS[ti];
			final String takeUpgradeKey = UPGRADE_KEYS[ti];

			int takeMode = startProvod.getPort(takePortKey);
			if (takeMode == -1) continue;
			// Only port mode 2 marks a side as an energy source; -1 and every other value skip it.
			if (takeMode != 2) continue;

			int takeUpgrade = startProvod.getUpgrade(takeUpgradeKey);
			int maxPerTransfer = maxTransferForTier(takeUpgrade);

			BlockPos sourcePos = startPos.m_121945_(takeDir);
			// A neighbour that is itself a cable is never treated as a source, so energy enters
			// the network only from non-cable blocks.
			if (level.m_8055_(sourcePos).m_60734_() instanceof ProvodBlock) continue; // исключаем прямую сторону к другому проводу
			BlockEntity sourceBE = level.m_7702_(sourcePos);
			if (sourceBE == null) continue;

			// The capability is asked for with takeDir.m_122424_() as the side, the same form used
			// for destinations, and the source must allow extraction.
			IEnergyStorage sourceHandler = sourceBE.getCapability(ForgeCapabilities.ENERGY, takeDir.m_122424_()).orElse(null);
			if (sourceHandler == null) continue;
			if (!sourceHandler.canExtract()) continue;

			// BFS для поиска всех кандидатов-назначений

			ArrayDeque<BlockPos> queue = new ArrayDeque<>();
			HashMap<BlockPos, Integer> distanceMap = new HashMap<>();
			HashSet<BlockPos> visited = new HashSet<>();

			queue.add(startPos);
			visited.add(startPos);
			// The start cable has distance 0. A destination gets its cable's distance plus 1, so a
			// machine beside the start scores 1 and one beside a cable two hops away scores 3.
			distanceMap.put(startPos, 0);

			ArrayList<Destination> destinations = new ArrayList<>();
			int searched = 0;
			int MAX_SEARCH = 4096; // ограничение чтобы не зависнуть

			// searched counts every polled position, including any skipped for lacking a
			// ProvodBlockEntity, so at most 4096 cables are examined per source side.
			while (!queue.isEmpty() && searched < MAX_SEARCH) {
				BlockPos currentPos = queue.poll();
				searched++;
				int currentDist = distanceMap.getOrDefault(currentPos, 0);
				BlockEntity currentBE = level.m_7702_(currentPos);
				if (!(currentBE instanceof ProvodBlockEntity curProvod)) continue;

				// Проверяем все стороны этого провода на предмет назначений (режим отдачи)
				for (int gi = 0; gi < DIRS.length; gi++) {
					Direction giveDir = DIRS[gi];
					String givePortKey = PORT_KEYS[gi];
					int giveMode = curProvod.getPort(givePortKey);
					if (giveMode == -1) continue;
					// Only port mode 1 marks a side as an output; the start cable's own mode-1
					// sides count too.
					if (giveMode != 1) continue; // ищем только стороны отдачи

					BlockPos destPos = currentPos.m_121945_(giveDir);
					if (level.m_8055_(destPos).m_60734_() instanceof ProvodBlock) continue;
					BlockEntity destBE = level.m_7702_(destPos);
					if (destBE == null) continue;

					IEnergyStorage destHandler = destBE.getCapability(ForgeCapabilities.ENERGY, giveDir.m_122424_()).orElse(null);
					if (destHandler == null) continue;
					if (!destHandler.canReceive()) continue;

					// Entries are not merged, so a machine touching two output sides appears twice
					// and can receive two shares.
					destinations.add(new Destination(destPos, giveDir, currentDist + 1));
				}

				// Добавляем соседние провода в очередь BFS (учитываем соединения у текущего и у соседа)
				for (Direction dir : DIRS) {
					BlockPos nextPos = currentPos.m_121945_(dir);
					if (visited.contains(nextPos)) continue;
					if (!(level.m_8055_(nextPos).m_60734_() instanceof ProvodBlock)) continue;
					BlockEntity nextBE = level.m_7702_(nextPos);
					if (!(nextBE instanceof ProvodBlockEntity)) continue;

					BlockState curState = level.m_8055_(currentPos);
					BlockState nextState = level.m_8055_(nextPos);
					BooleanProperty curProp = propFor(dir);
					BooleanProperty nextProp = propFor(dir.m_122424_());

					// A side counts as connected when it has no property, the state lacks the
					// property, or the property is true. Both cables must agree before the
					// neighbour is queued.
					boolean curConnected = (curProp == null) || !curState.m_61138_(curProp) || curState.m_61143_(curProp);
					boolean nextConnected = (nextProp == null) || !nextState.m_61138_(nextProp) || nextState.m_61143_(nextProp);

					if (!curConnected || !nextConnected) continue;

					// Marking a cable visited when it is queued keeps each cable queued once and
					// makes its distance the shortest hop count.
					visited.add(nextPos);
					distanceMap.put(nextPos, currentDist + 1);
					queue.add(nextPos);
				}
			}

			if (destinations.isEmpty()) continue;

			// Simulated only: this fixes the budget for this source side without moving energy.
			int available = sourceHandler.extractEnergy(maxPerTransfer, true);
			if (available <= 0) continue;

			int flow = startProvod.getFlow(FLOW_KEYS[ti]);

			if (flow == 1) {
				// Распределяем поровну между всеми кандидатами за несколько итераций
				ArrayList<Destination> active = new ArrayList<>(destinations);
				int remaining = available;
				while (remaining > 0 && !active.isEmpty()) {
					// With 1000 remaining and 3 active receivers, each is offered 333. If all
					// accept, 1 remains and each is offered 1 on the next round. The minimum of 1
					// keeps the rounds going when there are more receivers than units left.
					int share = remaining / active.size();
					if (share <= 0) share = 1;
					boolean progressed = false;
					Iterator<Destination> it = active.iterator();
					while (it.hasNext()) {
						Destination dst = it.next();
						BlockEntity dstBE = level.m_7702_(dst.pos);
						if (dstBE == null) { it.remove(); continue; }
						IEnergyStorage dstHandler = dstBE.getCapability(ForgeCapabilities.ENERGY, dst.direction.m_122424_()).orElse(null);
						if (dstHandler == null) { it.remove(); continue; }
						if (!dstHandler.canReceive()) { it.remove(); continue; }

						int want = Math.min(share, remaining);
						// Once remaining reaches 0 mid-round, the later receivers are skipped
						// without being removed, and the outer loop then ends.
						if (want <= 0) continue;
						int canReceive = dstHandler.receiveEnergy(want, true);
						if (canReceive <= 0) { it.remove(); continue; }
						int toSend = Math.min(want, canReceive);

						// Receiver and source are both simulated first. The real extract then
						// takes the agreed amount, and remaining drops only by what the receiver
						// actually accepted.
						int drained = sourceHandler.extractEnergy(toSend, true);
						if (drained <= 0) { it.remove(); continue; }

						sourceHandler.extractEnergy(drained, false);
						int accepted = dstHandler.receiveEnergy(drained, false);
						if (accepted > 0) {
							remaining -= accepted;
							progressed = true;
						}
					}
					// A full pass that delivers nothing ends distribution, so receivers that keep
					// accepting 0 cannot loop forever.
					if (!progressed) break;
				}
			} else {
				// Сортируем по расстоянию и распределяем последовательно
				destinations.sort(Comparator.comparingInt(a -> a.distance));
				int remaining = available;
				for (Destination dst : destinations) {
					if (remaining <= 0) break;
					BlockEntity dstBE = level.m_7702_(dst.pos);
					if (dstBE == null) continue;
					IEnergyStorage dstHandler = dstBE.getCapability(ForgeCapabilities.ENERGY, dst.direction.m_122424_()).orElse(null);
					if (dstHandler == null) continue;
					if (!dstHandler.canReceive()) continue;

					// Each receiver may take up to the whole remaining budget. With 2000 available
					// and a nearest receiver that accepts 1500, the next receiver is offered 500.
					int want = Math.min(remaining, maxPerTransfer);
					if (want <= 0) break;
					int canReceive = dstHandler.receiveEnergy(want, true);
					if (canReceive <= 0) continue;
					int toSend = Math.min(want, canReceive);

					int drained = sourceHandler.extractEnergy(toSend, true);
					if (drained <= 0) continue;

					sourceHandler.extractEnergy(drained, false);
					int accepted = dstHandler.receiveEnergy(drained, false);
					if (accepted > 0) remaining -= accepted;
				}
			}
		}
	}

	/**
	 * Describes one output target: its position, the cable side it was found on (reused when its
	 * capability is asked for again), and its distance along the cables.
	 */
	private static class Destination {
		final BlockPos pos;
		final Direction direction;
		final int distance;

		Destination(BlockPos pos, Direction direction, int distance) {
			this.pos = pos;
			this.direction = direction;
			this.distance = distance;
		}
	}
}
