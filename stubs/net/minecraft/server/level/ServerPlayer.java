// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (not the game): the server player, with its client mirror (LocalPlayer) synced after each server tick.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
	@Nullable
	private static ServerPlayer current;
	private final LocalPlayer client;
	private int containerCounter;

	static {
		ServerLevel.AFTER_TICK.add(() -> {
			if (current != null)
				current.syncToClient();
		});
	}

	// Host: a server player in the level, with its client mirror set as Minecraft's player.
	public ServerPlayer(ServerLevel level) {
		super(level);
		current = this;
		this.client = new LocalPlayer(level.clientLevel());
		Minecraft.m_91087_().f_91074_ = client;
		level.m_7967_(this);
	}

	// Host: the server player now in the game (network messages come from it).
	@Nullable
	public static ServerPlayer currentServerPlayer() {
		return current;
	}

	public int m_9217_() {
		containerCounter = containerCounter % 100 + 1;
		return containerCounter;
	}

	@Override
	public void m_6915_() {
		super.m_6915_();
		if (client.f_36096_ != client.f_36095_ || Minecraft.m_91087_().f_91080_ != null)
			client.clientSideCloseContainer();
	}

	// Host: copies this player and its open menu's slots into the client mirror.
	public void syncToClient() {
		client.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
		client.m_20260_(m_6144_());
		client.setCreative(m_7500_());
		client.m_150109_().copyFrom(m_150109_());
		if (f_36096_ != f_36095_ && client.f_36096_ != client.f_36095_)
			f_36096_.copyTo(client.f_36096_);
	}

	// Host driver: a right click on a block: RightClickBlock event, the block's use, then the item's useOn.
	public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
		BlockPos pos = hit.m_82425_();
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, pos, hit);
		if (MinecraftForge.EVENT_BUS.post(event))
			return event.getCancellationResult();
		ItemStack stack = m_21120_(hand);
		boolean bypass = m_36341_() && (!m_21205_().m_41619_() || !m_21206_().m_41619_());
		if (event.getUseBlock() == Event.Result.ALLOW || event.getUseBlock() != Event.Result.DENY && !bypass) {
			BlockState state = m_9236_().m_8055_(pos);
			InteractionResult result = state.m_60664_(m_9236_(), this, hand, hit);
			if (result.m_19077_())
				return result;
		}
		if (!stack.m_41619_() && event.getUseItem() != Event.Result.DENY) {
			int count = stack.m_41613_();
			InteractionResult result = stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
			if (m_7500_())
				stack.m_41764_(count);
			return result;
		}
		return InteractionResult.PASS;
	}

	// Host driver: starting to hit a block (LeftClickBlock event); false if cancelled.
	public boolean attackBlock(BlockPos pos, net.minecraft.core.Direction face) {
		return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(this, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START));
	}
}
