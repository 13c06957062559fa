// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BaseContainerBlockEntity (not the game): a block entity that is a named container and menu provider.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
	@Nullable
	private Component name;

	protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public void m_58638_(Component name) {
		this.name = name;
	}

	public Component m_7755_() {
		return this.name != null ? this.name : this.m_6820_();
	}

	@Override
	public Component m_5446_() {
		return this.m_7755_();
	}

	@Nullable
	public Component m_7770_() {
		return this.name;
	}

	protected abstract Component m_6820_();

	public boolean m_7525_(Player player) {
		return true;
	}

	@Nullable
	@Override
	public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
		return this.m_7525_(player) ? this.m_6555_(id, inventory) : null;
	}

	protected abstract AbstractContainerMenu m_6555_(int id, Inventory inventory);
}
