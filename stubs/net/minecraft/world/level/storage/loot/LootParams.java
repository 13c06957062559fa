// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootParams (not the game): what a drop computation knows (level, position, tool, block entity, entity).
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LootParams {
	public static class Builder {
		private final ServerLevel level;
		private BlockPos pos;
		private ItemStack tool = ItemStack.f_41583_;
		@Nullable
		private BlockEntity blockEntity;
		@Nullable
		private Entity entity;

		public Builder(ServerLevel level) {
			this.level = level;
		}

		public ServerLevel m_287258_() {
			return level;
		}

		// Host: the parameters the stand-in's drops read.
		public Builder withPos(BlockPos pos) {
			this.pos = pos;
			return this;
		}

		public Builder withTool(ItemStack tool) {
			this.tool = tool == null ? ItemStack.f_41583_ : tool;
			return this;
		}

		public Builder withBlockEntity(@Nullable BlockEntity be) {
			this.blockEntity = be;
			return this;
		}

		public Builder withEntity(@Nullable Entity entity) {
			this.entity = entity;
			return this;
		}

		public BlockPos pos() {
			return pos;
		}

		public ItemStack tool() {
			return tool;
		}

		@Nullable
		public BlockEntity blockEntity() {
			return blockEntity;
		}

		@Nullable
		public Entity entity() {
			return entity;
		}
	}
}
