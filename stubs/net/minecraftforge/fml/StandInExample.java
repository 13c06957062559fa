// Example scene run in the stand-in host (not the game, not part of the mod): boots the mod through the loader, places a diamond generator, fills its input slot, ticks, prints what its screen draws.
package net.minecraftforge.fml;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class StandInExample {
	public static void main(String[] args) {
		StandInLoader.boot();
		ServerLevel level = new ServerLevel();
		ServerPlayer player = new ServerPlayer(level);
		BlockPos ground = new BlockPos(0, 0, 2), pos = ground.m_7494_();
		level.m_46597_(ground, Blocks.f_50069_.m_49966_());
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation("galvizo", "generator_diamond"))));
		player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
		System.out.println("placed " + level.m_8055_(pos) + " at " + pos);
		player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		System.out.println("opened " + player.f_36096_.getClass().getSimpleName() + ", screen " + Minecraft.m_91087_().f_91080_.getClass().getSimpleName());
		player.f_36096_.m_38853_(1).m_5852_(new ItemStack(Items.f_42415_, 64));
		for (int i = 0; i < 150; i++)
			level.m_8793_(() -> true);
		System.out.println("after 150 ticks, slot 0: " + player.f_36096_.m_38853_(0).m_7993_() + ", slot 1: " + player.f_36096_.m_38853_(1).m_7993_());
		GuiGraphics g = new GuiGraphics();
		Minecraft.m_91087_().f_91080_.m_88315_(g, 0, 0, 0);
		System.out.println("the screen draws:");
		System.out.println(g.dump());
	}
}
