/*
 * Shows or cycles the mode of one side of a block entity from the same three classes that
 * KlyuchFlowProcedure handles, picking the side whose face centre is nearest to where the player's
 * own ray trace hits this block. If player.m_6144_() is false, it only prints that side's mode and
 * flow using KlyuchFlowProcedure's formatters. Otherwise the mode advances -1, 0, 1, 2, 0, after
 * the neighbouring block passes checks. Going from -1 to 0 also resets the facing port of an
 * adjacent block entity of the same class, sets the matching boolean face properties on both
 * blocks, and calls m_46586_ around each. The key builders repeat KlyuchFlowProcedure's, and both
 * classes read the same stored keys.
 */
package com.galvizo.procedures;

import com.galvizo.block.ProvodBlock;
import com.galvizo.block.TrubaBlock;
import com.galvizo.block.TrubapredmBlock;
import com.galvizo.block.entity.ProvodBlockEntity;
import com.galvizo.block.entity.TrubaBlockEntity;
import com.galvizo.block.entity.TrubapredmBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class KlyuchTrubaPortProcedure {

	/**
	 * Same codes as KlyuchFlowProcedure; here they also choose the block class whose face
	 * properties propFor returns.
	 */
	private static final int TYPE_TRUBA = 0;
	private static final int TYPE_PREDM = 1;
	private static final int TYPE_PROVOD = 2;

	private static int typeOf(BlockEntity be) {
		if (be instanceof TrubapredmBlockEntity)
			return TYPE_PREDM;
		if (be instanceof TrubaBlockEntity)
			return TYPE_TRUBA;
		if (be instanceof ProvodBlockEntity)
			return TYPE_PROVOD;
		return -1;
	}

	/**
	 * Also called with selectedDirection.m_122424_() to address the adjacent block entity's port.
	 */
	private static String portKey(Direction dir, int type) {
		String p = type == TYPE_PREDM ? "truba_predm_port_" : type == TYPE_PROVOD ? "provod_port_" : "truba_port_";
		return switch (dir) {
			case DOWN -> p + "down";
			case UP -> p + "up";
			case NORTH -> p + "north";
			case SOUTH -> p + "south";
			case WEST -> p + "west";
			case EAST -> p + "east";
			default -> p + "down";
		};
	}

	private static String flowKey(Direction dir, int type) {
		String p = type == TYPE_PREDM ? "truba_predm_flow_" : type == TYPE_PROVOD ? "provod_flow_" : "truba_flow_";
		return switch (dir) {
			case DOWN -> p + "down";
			case UP -> p + "up";
			case NORTH -> p + "north";
			case SOUTH -> p + "south";
			case WEST -> p + "west";
			case EAST -> p + "east";
			default -> p + "down";
		};
	}

	/**
	 * Maps a side to the boolean face property of the block class for the type, e.g. (WEST,
	 * TYPE_PROVOD) gives ProvodBlock.WEST. Callers test the state with m_61138_ first, so a state
	 * lacking the property is left as is.
	 */
	private static BooleanProperty propFor(Direction dir, int type) {
		return switch (type) {
			case TYPE_PREDM -> switch (dir) {
				case DOWN -> TrubapredmBlock.DOWN;
				case UP -> TrubapredmBlock.UP;
				case NORTH -> TrubapredmBlock.NORTH;
				case SOUTH -> TrubapredmBlock.SOUTH;
				case WEST -> TrubapredmBlock.WEST;
				case EAST -> TrubapredmBlock.EAST;
				default -> TrubapredmBlock.DOWN;
			};
			case TYPE_PROVOD -> switch (dir) {
				case DOWN -> ProvodBlock.DOWN;
				case UP -> ProvodBlock.UP;
				case NORTH -> ProvodBlock.NORTH;
				case SOUTH -> ProvodBlock.SOUTH;
				case WEST -> ProvodBlock.WEST;
				case EAST -> ProvodBlock.EAST;
				default -> ProvodBlock.DOWN;
			};
			default -> switch (dir) {
				case DOWN -> TrubaBlock.DOWN;
				case UP -> TrubaBlock.UP;
				case NORTH -> TrubaBlock.NORTH;
				case SOUTH -> TrubaBlock.SOUTH;
				case WEST -> TrubaBlock.WEST;
				case EAST -> TrubaBlock.EAST;
				default -> TrubaBlock.DOWN;
			};
		};
	}

	/**
	 * Takes no hit vector and traces one itself, so the chosen side depends only on where the
	 * player's trace lands.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof Level _level)
			_level.m_46672_(BlockPos.m_274561_(x, y, z), _level.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_());
		if (world instanceof Level _level)
			_level.m_46672_(BlockPos.m_274561_(x, y, z),
					_level.m_8055_(BlockPos.m_274561_(x, y, z)).m_60734_());
		if (world == null || world.m_5776_())
			return;
		if (!(world instanceof Level level))
			return;
		if (!(entity instanceof Player player))
			return;

		BlockPos pipePos = BlockPos.m_274561_(x, y, z);
		BlockEntity pipeBE = world.m_7702_(pipePos);
		if (pipeBE == null)
			return;
		int type = typeOf(pipeBE);
		if (type < 0)
			return;
		// Kept for comparison with the neighbour's block; a neighbour with the identical Block is
		// refused below.
		Block pipeBlock = world.m_8055_(pipePos).m_60734_();

		// Ray trace of length 5.0; a non-block result or a block hit at any other position ends
		// the call without output.
		HitResult hitResult = player.m_19907_(5.0, 1.0F, false);
		if (hitResult.m_6662_() != HitResult.Type.BLOCK)
			return;
		BlockHitResult blockHit = (BlockHitResult) hitResult;
		if (!blockHit.m_82425_().equals(pipePos))
			return;

		Vec3 hit = blockHit.m_82450_();

		// Block-local hit coordinates clamped to [0,1], as in KlyuchFlowProcedure.
		double localX = Math.max(0, Math.min(1, hit.f_82479_ - pipePos.m_123341_()));
		double localY = Math.max(0, Math.min(1, hit.f_82480_ - pipePos.m_123342_()));
		double localZ = Math.max(0, Math.min(1, hit.f_82481_ - pipePos.m_123343_()));

		Direction[] directions = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
		double[] portX = {0.5, 0.5, 0.5, 0.5, 0.0, 1.0};
		double[] portY = {0.0, 1.0, 0.5, 0.5, 0.5, 0.5};
		double[] portZ = {0.5, 0.5, 0.0, 1.0, 0.5, 0.5};

		// Nearest face centre by squared distance; the strict < makes ties keep the earlier
		// direction, so the exact centre selects DOWN.
		Direction selectedDirection = Direction.WEST;
		double nearestDistance = Double.MAX_VALUE;
		for (int i = 0; i < directions.length; i++) {
			double dx = localX - portX[i];
			double dy = localY - portY[i];
			double dz = localZ - portZ[i];
			double d = dx * dx + dy * dy + dz * dz;
			if (d < nearestDistance) {
				nearestDistance = d;
				selectedDirection = directions[i];
			}
		}

		String pKey = portKey(selectedDirection, type);
		String fKey = flowKey(selectedDirection, type);
		String portName = selectedDirection.m_122433_().toUpperCase();

		// Mode and flow are read before the m_6144_ branch: the display path prints them, and the
		// other path derives newMode from currentMode.
		int currentMode, currentFlow;
		if (type == TYPE_PREDM) {
			TrubapredmBlockEntity te = (TrubapredmBlockEntity) pipeBE;
			currentMode = te.getPort(pKey);
			currentFlow = te.getFlow(fKey);
		} else if (type == TYPE_PROVOD) {
			ProvodBlockEntity te = (ProvodBlockEntity) pipeBE;
			currentMode = te.getPort(pKey);
			currentFlow = te.getFlow(fKey);
		} else {
			TrubaBlockEntity te = (TrubaBlockEntity) pipeBE;
			currentMode = te.getPort(pKey);
			currentFlow = te.getFlow(fKey);
		}

		boolean isPredm = type == TYPE_PREDM;
		boolean isProvod = type == TYPE_PROVOD;

		if (!player.m_6144_()) {
			// Без Shift — показываем текущий режим порта
			String message = KlyuchFlowProcedure.buildPortMessage(portName, currentMode, currentFlow, isPredm);
			player.m_5661_(Component.m_237113_(message).m_130940_(KlyuchFlowProcedure.modeColor(currentMode, isPredm)), true);
			return;
		}

		// The neighbour is read both as a state and as a block entity; the state catches a
		// neighbour with the same Block, while the block entity supplies the class and capability
		// checks.
		BlockPos neighborPos = pipePos.m_121945_(selectedDirection);
		BlockState neighborState = world.m_8055_(neighborPos);
		BlockEntity neighborBE = world.m_7702_(neighborPos);

		// Holds only when the neighbour's block entity passes the instanceof test for this type's
		// class; a null neighbour gives false.
		boolean neighborIsSamePipe = (type == TYPE_PREDM && neighborBE instanceof TrubapredmBlockEntity)
				|| (type == TYPE_TRUBA && neighborBE instanceof TrubaBlockEntity)
				|| (type == TYPE_PROVOD && neighborBE instanceof ProvodBlockEntity);

		int newMode;
		// Cycle: -1 to 0, 0 to 1, 1 to 2, and 2 or any unexpected code back to 0. This method
		// never writes -1.
		if (currentMode == -1)
			newMode = 0;
		else if (currentMode == 0)
			newMode = 1;
		else if (currentMode == 1)
			newMode = 2;
		else
			newMode = 0;

		// Для отключённого порта, смежного с такой же трубой, проверку соседа пропускаем
		if (!(currentMode == -1 && neighborIsSamePipe)) {
			// Each refusal below shows a red message and returns before anything is written, so a
			// refused click leaves both blocks unchanged.
			if (neighborState.m_60734_() == pipeBlock) {
				player.m_5661_(Component.m_237113_("Порт " + portName + ": соединение с трубой").m_130940_(ChatFormatting.RED), true);
				return;
			}
			if (neighborBE == null) {
				player.m_5661_(Component.m_237113_("Порт " + portName + ": нет резервуара").m_130940_(ChatFormatting.RED), true);
				return;
			}
			boolean hasHandler;
			if (isProvod)
				hasHandler = neighborBE.getCapability(ForgeCapabilities.ENERGY, selectedDirection.m_122424_()).isPresent();
			else if (isPredm)
				hasHandler = neighborBE.getCapability(ForgeCapabilities.ITEM_HANDLER, selectedDirection.m_122424_()).isPresent();
			else
				hasHandler = neighborBE.getCapability(ForgeCapabilities.FLUID_HANDLER, selectedDirection.m_122424_()).isPresent();
			if (!hasHandler) {
				player.m_5661_(Component.m_237113_("Порт " + portName + ": нет резервуара").m_130940_(ChatFormatting.RED), true);
				return;
			}
		}

		// Записываем новый режим на нашем порту
		if (type == TYPE_PREDM) {
			TrubapredmBlockEntity te = (TrubapredmBlockEntity) pipeBE;
			te.setPort(pKey, newMode);
		} else if (type == TYPE_PROVOD) {
			ProvodBlockEntity te = (ProvodBlockEntity) pipeBE;
			te.setPort(pKey, newMode);
		} else {
			TrubaBlockEntity te = (TrubaBlockEntity) pipeBE;
			te.setPort(pKey, newMode);
		}

		// Если порт был отключён (-1) и теперь включаем — сбрасываем мод выхода и показываем грань у обоих
		if (currentMode == -1 && newMode == 0) {
			// neighborBE can be cast directly because neighborIsSamePipe already proved its class;
			// its port is forced to 0 whatever it held, under the key built from
			// selectedDirection.m_122424_().
			if (neighborIsSamePipe) {
				// Сбрасываем мод порта на соседней трубе у смежной грани
				String neighborPortKey = portKey(selectedDirection.m_122424_(), type);
				if (type == TYPE_PREDM) {
					TrubapredmBlockEntity nte = (TrubapredmBlockEntity) neighborBE;
					nte.setPort(neighborPortKey, 0);
				} else if (type == TYPE_PROVOD) {
					ProvodBlockEntity nte = (ProvodBlockEntity) neighborBE;
					nte.setPort(neighborPortKey, 0);
				} else {
					TrubaBlockEntity nte = (TrubaBlockEntity) neighborBE;
					nte.setPort(neighborPortKey, 0);
				}
			}

			// Показываем грань у нас
			BlockState bs = level.m_8055_(pipePos);
			// The face property is set only if the state has it and it is currently false, so an
			// already-true face is not rewritten.
			BooleanProperty prop = propFor(selectedDirection, type);
			if (bs.m_61138_(prop) && !bs.m_61143_(prop))
				level.m_7731_(pipePos, bs.m_61124_(prop, true), 3);
			// Показываем грань у соседа
			if (neighborIsSamePipe) {
				BlockState nbs = level.m_8055_(neighborPos);
				BooleanProperty nprop = propFor(selectedDirection.m_122424_(), type);
				if (nbs.m_61138_(nprop) && !nbs.m_61143_(nprop))
					level.m_7731_(neighborPos, nbs.m_61124_(nprop, true), 3);
			}

			// Уведомляем соседей у нас
			BlockState bsAfter = level.m_8055_(pipePos);
			// The state is re-read after the property write, and m_46586_ is called on each of the
			// six positions around pipePos with the block now stored there.
			for (Direction dir : Direction.values())
				level.m_46586_(pipePos.m_121945_(dir), bsAfter.m_60734_(), pipePos);
			// Уведомляем соседей у соседа
			if (neighborIsSamePipe) {
				// Same notification around the neighbour, only when it received the property and
				// port update above.
				BlockState nbsAfter = level.m_8055_(neighborPos);
				for (Direction dir : Direction.values())
					level.m_46586_(neighborPos.m_121945_(dir), nbsAfter.m_60734_(), neighborPos);
			}
		}

		// Reports newMode with the flow read earlier, since this procedure never changes flow;
		// outside the -1 to 0 case, only this block's port key was written.
		String message = KlyuchFlowProcedure.buildPortMessage(portName, newMode, currentFlow, isPredm);
		player.m_5661_(Component.m_237113_(message).m_130940_(KlyuchFlowProcedure.modeColor(newMode, isPredm)), true);
	}
}
