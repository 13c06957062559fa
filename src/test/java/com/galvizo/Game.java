package com.galvizo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;

/** Test helper: the mod booted through the stand-in loader, a server level with its client mirror, and a player. */
public class Game {
	public final ServerLevel level;
	public final ServerPlayer player;

	public Game() {
		StandInLoader.boot();
		Minecraft.m_91087_().f_91080_ = null;
		level = new ServerLevel();
		player = new ServerPlayer(level);
		player.m_6034_(0.5, 1, 0.5);
	}

	public static Item item(String id) {
		return BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(id.contains(":") ? id : "galvizo:" + id));
	}

	public static Block block(String id) {
		return BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(id.contains(":") ? id : "galvizo:" + id));
	}

	public static ItemStack stack(String id, int count) {
		return new ItemStack(item(id), count);
	}

	/** Places the block as the player does: its item used on the top of a stone block below. */
	public BlockPos place(String id, int x, int y, int z) {
		BlockPos pos = new BlockPos(x, y, z);
		if (level.m_8055_(pos.m_7495_()).m_60795_())
			level.m_46597_(pos.m_7495_(), Blocks.f_50069_.m_49966_());
		player.m_21008_(InteractionHand.MAIN_HAND, stack(id, 1));
		player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos.m_7495_()), Direction.UP, pos.m_7495_(), false));
		return pos;
	}

	/** Right-clicks the block with what the player holds. */
	public void use(BlockPos pos, ItemStack held) {
		player.m_21008_(InteractionHand.MAIN_HAND, held);
		player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	public void open(BlockPos pos) {
		use(pos, ItemStack.f_41583_);
	}

	/** Presses the open screen's button whose label ends with this key, as a click does. */
	public void press(String key) {
		for (Object w : Minecraft.m_91087_().f_91080_.m_6702_())
			if (w instanceof Button b && b.m_6035_().getString().endsWith(key)) {
				b.m_5691_();
				return;
			}
		throw new AssertionError("no button " + key);
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++)
			level.m_8793_(() -> true);
	}

	/** Draws the open screen's frame and returns everything it drew, as text. */
	public List<String> screen() {
		GuiGraphics g = new GuiGraphics();
		Minecraft.m_91087_().f_91080_.m_88315_(g, 0, 0, 0);
		List<String> out = new ArrayList<>();
		for (Object o : g.drawn)
			out.add(o.toString());
		return out;
	}
}
