/*
 * Fertilizes a 3×3 area centred on (x, z) at height y when the stack holds the SUPER_MUKA item:
 * one item is taken, the centre block gets two attempts and each of the eight neighbours gets
 * four. Each attempt runs BoneMealItem.m_40627_ then m_40631_ with a fresh stack of
 * Items.f_42499_, and plays level event 2005 at the block when either succeeds and m_5776_ is
 * false. targetX and targetZ act as a shared cursor: the z-1 row first, then (x+1, z) and (x-1,
 * z), then the z+1 row.
 */
package com.galvizo.procedures;

import com.galvizo.init.GenetatorsOresModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class SuperMukaProcProcedure {
	/**
	 * Any other item does nothing. The item is taken before any block is touched, so it is used up
	 * even when world is not a Level or no attempt succeeds. The coordinates go to m_274561_
	 * unchanged, so all nine blocks lie on the same y layer.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, ItemStack itemstack) {
		double targetX = 0;
		double targetZ = 0;
		// The item test reads from m_41777_() of the stack, not the stack itself, and compares by
		// reference against the object from SUPER_MUKA.get().
		if ((itemstack.m_41777_()).m_41720_() == GenetatorsOresModItems.SUPER_MUKA.get()) {
			itemstack.m_41774_(1);
			targetX = x;
			targetZ = z;
			// This loop runs a single pass over the centre. Its two identical blocks give the
			// centre two attempts, against four for each neighbour (2 passes × 2 blocks), for 2 +
			// 8 × 4 = 34 attempts in all.
			for (int index0 = 0; index0 < 1; index0++) {
				if (world instanceof Level _level) {
					BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
					// A new f_42499_ stack is built for each call, so nothing is drawn from the
					// caller's inventory. The || short-circuits: m_40631_ is tried only when
					// m_40627_ returns false, and event 2005 plays only when one of them returned
					// true and m_5776_ is false.
					if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
						_level.m_46796_(2005, _bp, 0);
				}
				// Second attempt on the same centre block, made against whatever state the first
				// attempt left.
				if (world instanceof Level _level) {
					BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
					if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
						_level.m_46796_(2005, _bp, 0);
				}
			}
			for (int index1 = 0; index1 < 1; index1++) {
				// targetX and targetZ are reset before each inner loop, and nothing inside the loop
				// changes them, so all repeats hit the same block.
				targetX = x - 1;
				targetZ = z - 1;
				// Two passes of two attempts each give this neighbour, (x-1, z-1), four tries.
				for (int index2 = 0; index2 < 2; index2++) {
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
				}
			}
			// Neighbour (x, z-1), directly on the z-1 side of the centre, with the same
			// four-attempt pattern.
			for (int index3 = 0; index3 < 1; index3++) {
				targetX = x;
				targetZ = z - 1;
				for (int index4 = 0; index4 < 2; index4++) {
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
				}
			}
			// Neighbour (x+1, z-1), closing the z-1 row.
			for (int index5 = 0; index5 < 1; index5++) {
				targetX = x + 1;
				targetZ = z - 1;
				for (int index6 = 0; index6 < 2; index6++) {
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
				}
			}
			// Neighbour (x+1, z), on the same z as the centre.
			for (int index7 = 0; index7 < 1; index7++) {
				targetX = x + 1;
				targetZ = z;
				for (int index8 = 0; index8 < 2; index8++) {
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
				}
			}
			// Neighbour (x-1, z). It comes after (x+1, z), so the middle row is not visited in x
			// order.
			for (int index9 = 0; index9 < 1; index9++) {
				targetX = x - 1;
				targetZ = z;
				for (int index10 = 0; index10 < 2; index10++) {
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
				}
			}
			// Neighbour (x-1, z+1), first of the z+1 row.
			for (int index11 = 0; index11 < 1; index11++) {
				targetX = x - 1;
				targetZ = z + 1;
				for (int index12 = 0; index12 < 2; index12++) {
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
				}
			}
			// Neighbour (x, z+1).
			for (int index13 = 0; index13 < 1; index13++) {
				targetX = x;
				targetZ = z + 1;
				for (int index14 = 0; index14 < 2; index14++) {
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
				}
			}
			// Neighbour (x+1, z+1), the last block. The cursor is left there and is not read
			// again.
			for (int index15 = 0; index15 < 1; index15++) {
				targetX = x + 1;
				targetZ = z + 1;
				for (int index16 = 0; index16 < 2; index16++) {
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
					if (world instanceof Level _level) {
						BlockPos _bp = BlockPos.m_274561_(targetX, y, targetZ);
						if ((BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), _level, _bp) || BoneMealItem.m_40631_(new ItemStack(Items.f_42499_), _level, _bp, null)) && !_level.m_5776_())
							_level.m_46796_(2005, _bp, 0);
					}
				}
			}
		}
	}
}
