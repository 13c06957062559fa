/*
 * Shows disassembly progress as a truncated percentage of
 * DisassemblerBlockEntity.DISASSEMBLE_TICKS. Without a block entity, prog is 0 and the text is
 * "0%".
 */
package com.galvizo.procedures;

import com.galvizo.block.entity.DisassemblerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class DrillProgProcedure {
	public static String execute(LevelAccessor world, double x, double y, double z) {
		BlockEntity be = world.m_7702_(BlockPos.m_274561_(x, y, z));
		double prog = be == null ? 0 : be.getPersistentData().m_128459_("prog");
		return (int) (prog * 100 / DisassemblerBlockEntity.DISASSEMBLE_TICKS) + "%";
	}
}
