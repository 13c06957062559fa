/*
 * Handles a wrench click on one of three pipe-like block entity kinds and disconnects the port
 * nearest the hit point. typeOf turns the block entity into a type code. portKey, upgradeKey and
 * propFor use that code to pick the per-kind stored keys and the boolean block-state property for
 * a face. execute sets the port mode to -1 on this block and on the facing side of an adjacent
 * block entity of the same kind. It then zeroes and drops any installed upgrade, clears the face's
 * property on both blocks, notifies around both positions and messages the player.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Отключение подключённого порта трубы/провода ключом в руке.
 * Сбрасывает режим порта сразу и на соседней трубе (противоположную сторону),
 * выбрасывает улучшение (если стояло) и визуально убирает выпуклость.
 */
public class TrubaPortDisableProcedure {
	/**
	 * Type codes shared by the helpers below; typeOf returns -1 for anything else, and execute
	 * treats that as unsupported.
	 */
	private static final int TYPE_TRUBA = 0;
	private static final int TYPE_PREDM = 1;
	private static final int TYPE_PROVOD = 2;

	/**
	 * The predm check comes first, so a TrubapredmBlockEntity gets code 1 even if it is also a
	 * TrubaBlockEntity.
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
	 * Builds a stored key as kind prefix plus lowercase face, e.g. WEST with TYPE_PROVOD gives
	 * "provod_port_west"; type 0 and any unknown code share the truba prefix.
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
	 * Same scheme as portKey for upgrade slots, e.g. UP with TYPE_PREDM gives
	 * "truba_predm_upgrade_up"; TrubaUpgradeProcedure builds identical strings, so both procedures
	 * address the same stored upgrade.
	 */
	private static String upgradeKey(Direction dir, int type) {
		String p = type == TYPE_PREDM ? "truba_predm_upgrade_" : type == TYPE_PROVOD ? "provod_upgrade_" : "truba_upgrade_";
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
	 * Chooses the property on the block class matching the kind; the outer default covers type 0.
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
	 * hitVec is the clicked point in world coordinates, and x, y, z locate the block holding the
	 * pipe.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Vec3 hitVec) {
		if (entity == null)
			return;
		if (world == null || world.m_5776_())
			return;
		if (!(world instanceof Level lvl))
			return;
		if (!(entity instanceof Player player))
			return;

		// Ключ в основной руке
		ItemStack mainHand = player.m_21205_();
		if (mainHand.m_41619_())
			return;
		// Only the galvizo:klyuch item passes; any other held item ends the call with no change.
		ResourceLocation heldId = ForgeRegistries.ITEMS.getKey(mainHand.m_41720_());
		if (heldId == null || !heldId.equals(new ResourceLocation("galvizo", "klyuch")))
			return;

		// Только если НЕ зажата клавиша shift
		if (player.m_6144_())
			return;

		BlockPos pipePos = BlockPos.m_274561_(x, y, z);
		BlockEntity pipeBE = world.m_7702_(pipePos);
		if (pipeBE == null)
			return;
		int type = typeOf(pipeBE);
		// Returns here for a block entity of any other kind, before hitVec is even checked.
		if (type < 0)
			return;
		if (hitVec == null)
			return;

		// Converts the hit to block-local coordinates clamped to 0..1, e.g. hit x 10.97 on a block
		// at x 10 gives 0.97.
		double localX = Math.max(0.0D, Math.min(1.0D, hitVec.f_82479_ - pipePos.m_123341_()));
		double localY = Math.max(0.0D, Math.min(1.0D, hitVec.f_82480_ - pipePos.m_123342_()));
		double localZ = Math.max(0.0D, Math.min(1.0D, hitVec.f_82481_ - pipePos.m_123343_()));

		Direction[] directions = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
		// Index i in portX, portY and portZ is the centre of face directions[i] on the unit cube.
		double[] portX = {0.5D, 0.5D, 0.5D, 0.5D, 0.0D, 1.0D};
		double[] portY = {0.0D, 1.0D, 0.5D, 0.5D, 0.5D, 0.5D};
		double[] portZ = {0.5D, 0.5D, 0.0D, 1.0D, 0.5D, 0.5D};

		// With finite coordinates the first loop pass always replaces this default; it only
		// survives if every distance is NaN.
		Direction selectedDirection = Direction.WEST;
		double nearestDistance = Double.MAX_VALUE;
		// Picks the face with the smallest squared distance; strict < keeps the earlier face on a
		// tie. Example: local (0.97, 0.5, 0.5) gives EAST 0.0009 against WEST 0.9409, so EAST
		// wins.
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
		String uk = upgradeKey(selectedDirection, type);
		String portName = selectedDirection.m_122433_().toUpperCase();

		// Прочитать текущий режим порта
		int currentPort = type == TYPE_PREDM ? ((TrubapredmBlockEntity) pipeBE).getPort(pk) : type == TYPE_PROVOD ? ((ProvodBlockEntity) pipeBE).getPort(pk) : ((TrubaBlockEntity) pipeBE).getPort(pk);
		// Exits before anything is changed, so an already disabled port keeps its upgrade and its
		// block state.
		if (currentPort == -1) {
			player.m_5661_(Component.m_237113_("Порт " + portName + ": уже отключён").m_130940_(ChatFormatting.GRAY), true);
			return;
		}

		// Сбросить режим порта
		if (type == TYPE_PREDM)
			((TrubapredmBlockEntity) pipeBE).setPort(pk, -1);
		else if (type == TYPE_PROVOD)
			((ProvodBlockEntity) pipeBE).setPort(pk, -1);
		else
			((TrubaBlockEntity) pipeBE).setPort(pk, -1);

		// Сосед
		BlockPos neighborPos = pipePos.m_121945_(selectedDirection);
		BlockEntity neighborBE = world.m_7702_(neighborPos);
		// Only a neighbour of the same kind is mirrored; another kind or an empty position is left
		// untouched.
		boolean neighborIsSamePipe = (type == TYPE_PREDM && neighborBE instanceof TrubapredmBlockEntity) || (type == TYPE_TRUBA && neighborBE instanceof TrubaBlockEntity) || (type == TYPE_PROVOD && neighborBE instanceof ProvodBlockEntity);

		// Сбросить режим порта и у соседа, с другой стороны
		if (neighborIsSamePipe) {
			// The neighbour stores the link on its opposite face, e.g. EAST here becomes the
			// neighbour's "_west" key.
			String neighborPortKey = portKey(selectedDirection.m_122424_(), type);
			if (type == TYPE_PREDM)
				((TrubapredmBlockEntity) neighborBE).setPort(neighborPortKey, -1);
			else if (type == TYPE_PROVOD)
				((ProvodBlockEntity) neighborBE).setPort(neighborPortKey, -1);
			else
				((TrubaBlockEntity) neighborBE).setPort(neighborPortKey, -1);
		}

		// Выбросить улучшение (если стояло)
		int currentUpgrade = type == TYPE_PREDM ? ((TrubapredmBlockEntity) pipeBE).getUpgrade(uk) : type == TYPE_PROVOD ? ((ProvodBlockEntity) pipeBE).getUpgrade(uk) : ((TrubaBlockEntity) pipeBE).getUpgrade(uk);
		// The slot is zeroed before the drop. For a tier with no item mapping the upgrade is still
		// cleared, but nothing drops.
		if (currentUpgrade > 0) {
			if (type == TYPE_PREDM)
				((TrubapredmBlockEntity) pipeBE).setUpgrade(uk, 0);
			else if (type == TYPE_PROVOD)
				((ProvodBlockEntity) pipeBE).setUpgrade(uk, 0);
			else
				((TrubaBlockEntity) pipeBE).setUpgrade(uk, 0);

			Item upgradeItem = TrubaUpgradeProcedure.upgradeItemForTier(currentUpgrade);
			if (upgradeItem != null) {
				ItemStack dropStack = new ItemStack(upgradeItem, 1);
				// Drops one item at the centre of the pipe block.
				Containers.m_18992_(lvl, pipePos.m_123341_() + 0.5D, pipePos.m_123342_() + 0.5D, pipePos.m_123343_() + 0.5D, dropStack);
			}
		}

		// Выставить BlockState(false) — убрать выпуклость
		BlockState bs = lvl.m_8055_(pipePos);
		BooleanProperty prop = propFor(selectedDirection, type);
		// Writes only when the state has this property and it is currently true, so blocks without
		// it are never touched.
		if (bs.m_61138_(prop) && bs.m_61143_(prop)) {
			lvl.m_7731_(pipePos, bs.m_61124_(prop, false), 3);
		}

		// У соседа — тоже
		if (neighborIsSamePipe) {
			BlockState nbs = lvl.m_8055_(neighborPos);
			BooleanProperty nprop = propFor(selectedDirection.m_122424_(), type);
			if (nbs.m_61138_(nprop) && nbs.m_61143_(nprop)) {
				// Mirrors the clear on the neighbour's opposite-face property under the same
				// conditions.
				lvl.m_7731_(neighborPos, nbs.m_61124_(nprop, false), 3);
			}
		}

		// Уведомить соседей об изменении блока
		BlockState bsAfter = lvl.m_8055_(pipePos);
		for (Direction dir : Direction.values()) {
			lvl.m_46586_(pipePos.m_121945_(dir), bsAfter.m_60734_(), pipePos);
		}
		if (neighborIsSamePipe) {
			// The neighbour gets the same six-direction notification, using its own current block.
			BlockState nbsAfter = lvl.m_8055_(neighborPos);
			for (Direction dir : Direction.values()) {
				lvl.m_46586_(neighborPos.m_121945_(dir), nbsAfter.m_60734_(), neighborPos);
			}
		}

		// Reached only after a real change; the early exit above sends the grey "already disabled"
		// text instead.
		player.m_5661_(Component.m_237113_("Порт " + portName + ": отключён").m_130940_(ChatFormatting.RED), true);
	}
}
