/*
 * Adds extra item drops when a living entity dies near a Mechanical Swordsman block entity and the
 * death is not attributed to a Player. The handler scans a cube around the body, reads the
 * swordsman's lastLooting as shared state, copies non-empty drops at random, then sets lastLooting
 * back to 0, so one positive value serves a single death.
 */
package com.galvizo.events;

import com.galvizo.block.entity.MechanicalSwordsmanBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Описание: Дополнительный дроп мобов, убитых не игроком рядом с Mechanical Swordsman, с учётом его looting.

@Mod.EventBusSubscriber(modid = "galvizo")
public class MechanicalSwordsmanEvents {
	@SubscribeEvent
	public static void onLivingDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		Level level = entity.m_9236_();
		if (level.m_5776_())
			return;

		// Если убийца — игрок, ничего не делаем
		if (event.getSource().m_7639_() instanceof Player)
			return;

		BlockPos center = entity.m_20183_();
		MechanicalSwordsmanBlockEntity swordsman = findNearbySwordsman(level, center, 3);
		if (swordsman == null)
			return;

		int looting = swordsman.lastLooting;
		if (looting <= 0)
			return;

		// Дублируем каждый дроп с шансом looting/(looting+1)
		List<ItemEntity> newDrops = new ArrayList<>();
		for (ItemEntity drop : event.getDrops()) {
			ItemStack stack = drop.m_32055_();
			if (stack.m_41619_())
				continue;
			// The float cast keeps the ratio fractional, since integer division would give 0. With
			// looting 2 the threshold is 2/3, so each drop has that chance of getting a copy.
			if (level.f_46441_.m_188501_() < (float) looting / (looting + 1)) {
				ItemStack extra = stack.m_41777_(); // дополнительный дроп — копия всего стака
				ItemEntity extraEntity = new ItemEntity(level, drop.m_20185_(), drop.m_20186_(), drop.m_20189_(), extra);
				newDrops.add(extraEntity);
			}
		}
		// Copies are gathered in a separate list first, because adding to the drop collection
		// while the loop walks it could throw ConcurrentModificationException.
		event.getDrops().addAll(newDrops);

		// Сбрасываем looting
		swordsman.lastLooting = 0;
	}

	/**
	 * Walks dx, dy, dz upward from -radius, so radius 3 checks up to 343 positions and returns the
	 * first swordsman met, even if another is closer; null means none was found.
	 */
	private static MechanicalSwordsmanBlockEntity findNearbySwordsman(Level level, BlockPos center, int radius) {
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -radius; dy <= radius; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					BlockPos p = center.m_7918_(dx, dy, dz);
					BlockEntity be = level.m_7702_(p);
					if (be instanceof MechanicalSwordsmanBlockEntity s) {
						return s;
					}
				}
			}
		}
		return null;
	}
}
