/*
 * Installs an upgrade tier on the pipe port nearest to where the player's look ray hits the block.
 * The held item gives the tier, and upgradeKey gives the stored slot. The port is refused when the
 * neighbour there is the same block, has no block entity, or lacks the capability for the kind:
 * energy, items or fluid. A different old tier's item is returned to the player before the new
 * tier is written, and one held item is consumed under a player check. tierFromItem and
 * upgradeItemForTier map between items and tiers, and TrubaPortDisableProcedure also uses the
 * second.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Установка улучшения на порт трубы/провода, выбранный по точке взгляда игрока.
 * Старое улучшение (если стояло) возвращается игроку.
 */
public class TrubaUpgradeProcedure {
	/**
	 * Same codes as TrubaPortDisableProcedure, so the kind-to-key mapping matches between the two
	 * procedures.
	 */
	private static final int TYPE_TRUBA = 0;
	private static final int TYPE_PREDM = 1;
	private static final int TYPE_PROVOD = 2;

	/**
	 * Checks predm before truba, as in the disable procedure.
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
	 * Produces exactly the upgrade key strings that TrubaPortDisableProcedure reads and clears.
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
	 * Сопоставляет предмет с уровнем улучшения.
	 * 0 — не является улучшением.
	 */
	public static int tierFromItem(ItemStack stack) {
		// Only items in the galvizo namespace count. The three paths map to tiers 1–3, and
		// everything else gives 0.
		if (stack.m_41619_())
			return 0;
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		if (id == null)
			return 0;
		if (!id.m_135827_().equals("galvizo"))
			return 0;
		return switch (id.m_135815_()) {
			case "truba_upgrade" -> 1;
			case "truba_upgrade_emerald" -> 2;
			case "truba_upgrade_diamond" -> 3;
			default -> 0;
		};
	}

	/**
	 * Inverse of tierFromItem for tiers 1–3; any other tier, including 0, returns null.
	 */
	public static Item upgradeItemForTier(int tier) {
		ResourceLocation id = switch (tier) {
			case 1 -> new ResourceLocation("galvizo", "truba_upgrade");
			case 2 -> new ResourceLocation("galvizo", "truba_upgrade_emerald");
			case 3 -> new ResourceLocation("galvizo", "truba_upgrade_diamond");
			default -> null;
		};
		return id == null ? null : ForgeRegistries.ITEMS.getValue(id);
	}

	/**
	 * Unlike the disable procedure, no hit point is passed in; it is recomputed from the player's
	 * own ray below.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world == null || world.m_5776_())
			return;
		if (!(entity instanceof Player player))
			return;

		ItemStack mainHand = player.m_21205_();
		int tier = tierFromItem(mainHand);
		// An empty hand or any non-upgrade item yields tier 0 and ends here.
		if (tier <= 0)
			return;

		BlockPos pipePos = BlockPos.m_274561_(x, y, z);
		BlockEntity pipeBE = world.m_7702_(pipePos);
		if (pipeBE == null)
			return;
		int type = typeOf(pipeBE);
		if (type < 0)
			return;

		// Блок самой трубы
		Block pipeBlock = world.m_8055_(pipePos).m_60734_();

		// Луч взгляда игрока (5 блоков) — точка попадания по трубе
		HitResult hitResult = player.m_19907_(5.0D, 1.0F, false);
		if (hitResult.m_6662_() != HitResult.Type.BLOCK)
			return;
		BlockHitResult blockHit = (BlockHitResult) hitResult;
		// Rejects the call when the ray lands on a different block than the one passed in.
		if (!blockHit.m_82425_().equals(pipePos))
			return;

		Vec3 hit = blockHit.m_82450_();
		// Same clamping to block-local 0..1 as the disable procedure.
		double localX = Math.max(0.0D, Math.min(1.0D, hit.f_82479_ - pipePos.m_123341_()));
		double localY = Math.max(0.0D, Math.min(1.0D, hit.f_82480_ - pipePos.m_123342_()));
		double localZ = Math.max(0.0D, Math.min(1.0D, hit.f_82481_ - pipePos.m_123343_()));

		// Same face tables and nearest-centre rule as the disable procedure, so a given hit point
		// selects the same port in both.
		Direction[] directions = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
		double[] portX = {0.5D, 0.5D, 0.5D, 0.5D, 0.0D, 1.0D};
		double[] portY = {0.0D, 1.0D, 0.5D, 0.5D, 0.5D, 0.5D};
		double[] portZ = {0.5D, 0.5D, 0.0D, 1.0D, 0.5D, 0.5D};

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
		String key = upgradeKey(selectedDirection, type);
		String portName = selectedDirection.m_122433_().toUpperCase();

		// Сосед в выбранном направлении
		BlockPos neighborPos = pipePos.m_121945_(selectedDirection);
		// Compares blocks, not kinds, so a neighbouring pipe of a different block goes on to the
		// capability check.
		if (world.m_8055_(neighborPos).m_60734_() == pipeBlock) {
			player.m_5661_(Component.m_237113_("Порт " + portName + ": соединение с трубой").m_130940_(ChatFormatting.RED), true);
			return;
		}

		// Сосед должен быть блоком с capability (FE для провода, FLUID для трубы,
		// ITEM_HANDLER для predm-трубы)
		BlockEntity neighborBE = world.m_7702_(neighborPos);
		if (neighborBE == null) {
			player.m_5661_(Component.m_237113_("Порт " + portName + ": нет резервуара").m_130940_(ChatFormatting.RED), true);
			return;
		}
		boolean hasHandler;
		if (type == TYPE_PROVOD) {
			// The capability is asked for on the neighbour's side facing the pipe, e.g. port NORTH
			// queries the neighbour's SOUTH side.
			hasHandler = neighborBE.getCapability(ForgeCapabilities.ENERGY, selectedDirection.m_122424_()).isPresent();
		} else if (type == TYPE_PREDM) {
			hasHandler = neighborBE.getCapability(ForgeCapabilities.ITEM_HANDLER, selectedDirection.m_122424_()).isPresent();
		} else {
			hasHandler = neighborBE.getCapability(ForgeCapabilities.FLUID_HANDLER, selectedDirection.m_122424_()).isPresent();
		}
		if (!hasHandler) {
			player.m_5661_(Component.m_237113_("Порт " + portName + ": нет резервуара").m_130940_(ChatFormatting.RED), true);
			return;
		}

		// Текущее значение → решаем, возвращать или нет
		int current;
		if (type == TYPE_PREDM) {
			current = ((TrubapredmBlockEntity) pipeBE).getUpgrade(key);
		} else if (type == TYPE_PROVOD) {
			current = ((ProvodBlockEntity) pipeBE).getUpgrade(key);
		} else {
			current = ((TrubaBlockEntity) pipeBE).getUpgrade(key);
		}
		// Reinstalling the same tier changes nothing and keeps the held item; a different tier,
		// higher or lower, replaces it.
		if (current == tier) {
			player.m_5661_(Component.m_237113_("Порт " + portName + ": улучшение уже стоит").m_130940_(ChatFormatting.GRAY), true);
			return;
		}

		// Возвращаем старое улучшение (если стояло)
		if (current > 0) {
			Item oldItem = upgradeItemForTier(current);
			if (oldItem != null) {
				ItemStack oldStack = new ItemStack(oldItem, 1);
				// The second call runs only when the first returns false, so the old item is
				// handed over once.
				if (!player.m_150109_().m_36054_(oldStack)) {
					player.m_36176_(oldStack, false);
				}
			}
		}

		// Установка нового улучшения
		if (type == TYPE_PREDM) {
			((TrubapredmBlockEntity) pipeBE).setUpgrade(key, tier);
		} else if (type == TYPE_PROVOD) {
			((ProvodBlockEntity) pipeBE).setUpgrade(key, tier);
		} else {
			((TrubaBlockEntity) pipeBE).setUpgrade(key, tier);
		}

		// Списываем предмет (если не креатив)
		if (!player.m_7500_()) {
			// Shrinks the same stack read at the start by one.
			mainHand.m_41774_(1);
		}

		// Reached only after the new tier is stored.
		player.m_5661_(Component.m_237113_("Порт " + portName + ": улучшение установлено").m_130940_(ChatFormatting.GREEN), true);
	}
}
