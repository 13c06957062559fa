package com.galvizo.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Generator of one material. Slot 1 holds the material it needs (not used up), slot 0 takes what
 * it makes. While slot 1 holds at least the needed count, persistent "prog" rises by one per tick;
 * at 100 it adds its yield to slot 0.
 */
public abstract class OreGeneratorBlockEntity extends MachineBlockEntity {
	public static final int CYCLE = 100;

	private final Item material;
	private final int need;
	private final int perCycle;

	protected OreGeneratorBlockEntity(BlockEntityType<?> type, BlockPos position, BlockState state, Item material, int need, int perCycle) {
		super(type, position, state, 2);
		this.material = material;
		this.need = need;
		this.perCycle = perCycle;
	}

	public void serverTick() {
		ItemStack input = stacks.get(1);
		ItemStack output = stacks.get(0);
		boolean fits = output.m_41619_() || (output.m_150930_(material) && output.m_41613_() + perCycle <= 64);
		boolean running = fits && input.m_150930_(material) && input.m_41613_() >= need;
		int prog = running ? (int) getPersistentData().m_128459_("prog") + 1 : 0;
		if (prog >= CYCLE) {
			stacks.set(0, new ItemStack(material, output.m_41613_() + perCycle));
			prog = 0;
		}
		getPersistentData().m_128347_("prog", prog);
		m_6596_();
		f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
	}

	@Override
	public Component m_5446_() {
		return this.m_6820_();
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		return index == 1 && stack.m_150930_(material);
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return index == 0;
	}
}
