/*
 * Toggles the flow setting of one side of a block entity when a player holding the galvizo:klyuch
 * item clicks it, and also supplies the message and colour helpers that KlyuchTrubaPortProcedure
 * calls. execute filters the call and classifies the block entity with typeOf. It then picks the
 * side nearest the hit point and requires the neighbouring block entity on that side to expose the
 * Forge capability matching the type. Finally it flips the value stored under flowKey between 0
 * and 1. Port and flow values live in the block entity under string keys built from a type prefix
 * plus the direction name.
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.ProvodBlockEntity;
import com.galvizo.block.entity.TrubaBlockEntity;
import com.galvizo.block.entity.TrubapredmBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.ForgeRegistries;

public class KlyuchFlowProcedure {

	/**
	 * Type codes returned by typeOf; they pick the key prefix and the capability the neighbour
	 * must expose (PROVOD energy, PREDM items, TRUBA fluids).
	 */
	private static final int TYPE_TRUBA = 0;
	private static final int TYPE_PREDM = 1;
	private static final int TYPE_PROVOD = 2;

	/**
	 * The checks run in order and the first instanceof match wins, so TrubapredmBlockEntity is
	 * tested before TrubaBlockEntity; any other block entity yields -1, which execute treats as
	 * nothing to do.
	 */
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
	 * Builds the key for a side's port mode, e.g. NORTH with TYPE_PROVOD gives
	 * "provod_port_north"; every type other than PREDM or PROVOD uses the truba prefix.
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

	/**
	 * Same scheme with the flow prefix, e.g. EAST with TYPE_TRUBA gives "truba_flow_east"; these
	 * are the keys passed to getFlow and setFlow.
	 */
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
	 * Returns silently unless the entity is a Player, the world passes the m_5776_ check, the
	 * main-hand item's registry id is galvizo:klyuch, and player.m_6144_() is true.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Vec3 hitVec) {
		if (entity == null)
			return;
		if (world == null || world.m_5776_())
			return;
		if (!(entity instanceof Player player))
			return;

		ItemStack mainHand = player.m_21205_();
		if (mainHand.m_41619_())
			return;
		ResourceLocation heldId = ForgeRegistries.ITEMS.getKey(mainHand.m_41720_());
		if (heldId == null || !heldId.equals(new ResourceLocation("galvizo", "klyuch")))
			return;

		if (!player.m_6144_())
			return;

		// The position is built from the x, y, z arguments, and its block entity must be one of
		// the three known classes.
		BlockPos pipePos = BlockPos.m_274561_(x, y, z);
		BlockEntity pipeBE = world.m_7702_(pipePos);
		if (pipeBE == null)
			return;
		int type = typeOf(pipeBE);
		if (type < 0)
			return;

		if (hitVec == null)
			return;
		// Converts the absolute hit point to block-local coordinates clamped to [0,1], so a hit
		// slightly outside the cube still maps onto its surface.
		double localX = Math.max(0, Math.min(1, hitVec.f_82479_ - pipePos.m_123341_()));
		double localY = Math.max(0, Math.min(1, hitVec.f_82480_ - pipePos.m_123342_()));
		double localZ = Math.max(0, Math.min(1, hitVec.f_82481_ - pipePos.m_123343_()));

		// Parallel arrays: index i pairs direction i with the centre of that face in local
		// coordinates, e.g. index 4 is WEST at (0, 0.5, 0.5).
		Direction[] directions = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
		double[] portX = {0.5, 0.5, 0.5, 0.5, 0.0, 1.0};
		double[] portY = {0.0, 1.0, 0.5, 0.5, 0.5, 0.5};
		double[] portZ = {0.5, 0.5, 0.0, 1.0, 0.5, 0.5};

		// Chooses the face centre with the smallest squared distance. For a hit at (0.9, 0.5,
		// 0.2), EAST scores 0.01 + 0 + 0.09 = 0.1 and NORTH scores 0.16 + 0 + 0.04 = 0.2, so EAST
		// wins. Because the comparison is strict, ties keep the earlier direction: the exact
		// centre is 0.25 from all six faces and selects DOWN.
		Direction selectedDirection = Direction.WEST;
		double nearestDistance = Double.MAX_VALUE;
		for (int i = 0; i < directions.length; i++) {
			double dx = localX - portX[i];
			double dy = localY - portY[i];
			double dz = localZ - portZ[i];
			double distance = dx * dx + dy * dy + dz * dz;
			if (distance < nearestDistance) {
				nearestDistance = distance;
				selectedDirection = directions[i];
			}
		}

		String pk = portKey(selectedDirection, type);
		String fk = flowKey(selectedDirection, type);
		String portName = selectedDirection.m_122433_().toUpperCase();

		// Проверяем есть ли резервуар на порту — без него переключать нельзя
		BlockPos neighborPos = pipePos.m_121945_(selectedDirection);
		// Flow may only change on a side that faces a block entity with the capability for this
		// type, queried on selectedDirection.m_122424_(); otherwise a red error is shown and
		// nothing is written.
		BlockEntity neighborBE = world.m_7702_(neighborPos);
		if (neighborBE == null) {
			player.m_5661_(Component.m_237113_("Порт " + portName + ": нет резервуара").m_130940_(ChatFormatting.RED), true);
			return;
		}
		boolean hasHandler;
		if (type == TYPE_PROVOD)
			hasHandler = neighborBE.getCapability(ForgeCapabilities.ENERGY, selectedDirection.m_122424_()).isPresent();
		else if (type == TYPE_PREDM)
			hasHandler = neighborBE.getCapability(ForgeCapabilities.ITEM_HANDLER, selectedDirection.m_122424_()).isPresent();
		else
			hasHandler = neighborBE.getCapability(ForgeCapabilities.FLUID_HANDLER, selectedDirection.m_122424_()).isPresent();
		if (!hasHandler) {
			player.m_5661_(Component.m_237113_("Порт " + portName + ": нет резервуара").m_130940_(ChatFormatting.RED), true);
			return;
		}

		int newFlow;
		int currentFlow;
		int currentMode;

		// Each branch writes the flip: a stored 1 becomes 0, and any other value becomes 1. The
		// port mode is read only for the message and stays unchanged.
		if (type == TYPE_PREDM) {
			TrubapredmBlockEntity te = (TrubapredmBlockEntity) pipeBE;
			currentFlow = te.getFlow(fk);
			currentMode = te.getPort(pk);
			newFlow = currentFlow == 1 ? 0 : 1;
			te.setFlow(fk, newFlow);
		} else if (type == TYPE_PROVOD) {
			ProvodBlockEntity te = (ProvodBlockEntity) pipeBE;
			currentFlow = te.getFlow(fk);
			currentMode = te.getPort(pk);
			newFlow = currentFlow == 1 ? 0 : 1;
			te.setFlow(fk, newFlow);
		} else {
			TrubaBlockEntity te = (TrubaBlockEntity) pipeBE;
			currentFlow = te.getFlow(fk);
			currentMode = te.getPort(pk);
			newFlow = currentFlow == 1 ? 0 : 1;
			te.setFlow(fk, newFlow);
		}

		boolean isPredm = type == TYPE_PREDM;
		String message = buildPortMessage(portName, currentMode, newFlow, isPredm);
		// The message combines the unchanged mode with the new flow, and its colour follows the
		// mode.
		player.m_5661_(Component.m_237113_(message).m_130940_(modeColor(currentMode, isPredm)), true);
	}

	/**
	 * -1 reads OFF for any type. Codes 1 and 2 swap meaning for PREDM, and every other code,
	 * including 0, prints NULL.
	 */
	public static String modeName(int mode, boolean predm) {
		if (mode == -1) return "OFF";
		if (predm) {
			if (mode == 1) return "TAKE";
			if (mode == 2) return "GIVE";
		} else {
			if (mode == 1) return "GIVE";
			if (mode == 2) return "TAKE";
		}
		return "NULL";
	}

	/**
	 * Only 1 selects the cycle label; 0 and any other value print the sequential label.
	 */
	public static String flowName(int flow) {
		return flow == 1 ? "ЦИКЛ" : "ПОСЛЕДОВАТЕЛЬНО";
	}

	/**
	 * Matches modeName: whichever code prints TAKE is yellow and GIVE is green for either type,
	 * OFF is dark red, and 0 or unknown codes are gray.
	 */
	public static ChatFormatting modeColor(int mode, boolean predm) {
		if (mode == -1) return ChatFormatting.DARK_RED;
		if (predm) {
			if (mode == 1) return ChatFormatting.YELLOW;
			if (mode == 2) return ChatFormatting.GREEN;
		} else {
			if (mode == 1) return ChatFormatting.GREEN;
			if (mode == 2) return ChatFormatting.YELLOW;
		}
		return ChatFormatting.GRAY;
	}

	/**
	 * Example: ("NORTH", 1, 0, false) gives "Порт NORTH: GIVE (ПОСЛЕДОВАТЕЛЬНО)".
	 */
	public static String buildPortMessage(String portName, int mode, int flow, boolean predm) {
		return "Порт " + portName + ": " + modeName(mode, predm) + " (" + flowName(flow) + ")";
	}
}
