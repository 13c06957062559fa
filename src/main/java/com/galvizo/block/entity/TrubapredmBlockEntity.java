/*
 * Holds a nine-slot item container for one block and exposes it to every side through a
 * per-direction Forge item handler, with every slot open for insertion and extraction from every
 * side. Each of the six sides, indexed 0 to 5 in the DOWN, UP, NORTH, SOUTH, WEST, EAST order that
 * directionToIndex produces, also has an 18-slot filter handler, an on/off filter flag, and three
 * integer settings (port, flow, upgrade) addressed by string keys. isItemAllowed combines a side's
 * flag and filter into an accept or reject decision. Every setter and every filter edit runs the
 * same m_6596_ and m_7260_ sequence on the server. All of this state except lastFilterSetTime is
 * written to and read back from the compound tag under the same keys.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;

import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public class TrubapredmBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	/**
	 * Nine slots, all starting as ItemStack.f_41583_; m_6643_ reports this list's size, so load
	 * and the side slot arrays follow it.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(9, ItemStack.f_41583_);
	/**
	 * One wrapper per Direction value, looked up by facing.ordinal() in getCapability.
	 */
	private final LazyOptional<? extends IItemHandler>[] handlers = SidedInvWrapper.create(this, Direction.values());
	public static final int FILTER_SLOTS = 18;
	/**
	 * Indexed like hasFilter and portKeyForIndex: 0 down, 1 up, 2 north, 3 south, 4 west, 5 east.
	 */
	public final ItemStackHandler[] filters = new ItemStackHandler[6];
	/**
	 * Start as empty optionals; onLoad fills them and m_7651_ invalidates them.
	 */
	private LazyOptional<IItemHandler>[] filterOptionals = new LazyOptional[6];
	private int portDown = 0;
	private int portUp = 0;
	private int portNorth = 0;
	private int portSouth = 0;
	private int portWest = 0;
	private int portEast = 0;
	private int flowDown = 0;
	private int flowUp = 0;
	private int flowNorth = 0;
	private int flowSouth = 0;
	private int flowWest = 0;
	private int flowEast = 0;
	private int upgradeDown = 0;
	private int upgradeUp = 0;
	private int upgradeNorth = 0;
	private int upgradeSouth = 0;
	private int upgradeWest = 0;
	private int upgradeEast = 0;
	private boolean hasFilterDown = false;
	private boolean hasFilterUp = false;
	private boolean hasFilterNorth = false;
	private boolean hasFilterSouth = false;
	private boolean hasFilterWest = false;
	private boolean hasFilterEast = false;
	/**
	 * Wall-clock milliseconds of the last setHasFilter(..., true); it is not saved, so it is 0
	 * again after a reload.
	 */
	private long lastFilterSetTime = 0;

	public TrubapredmBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.TRUBA_PREDM.get(), position, state);
		// Builds all six filters before anything can call getFilter, so no entry of filters is
		// ever null.
		for (int i = 0; i < 6; i++) {
			filters[i] = new ItemStackHandler(FILTER_SLOTS) {
				// Each filter slot holds at most one item, acting as a marker rather than storage.
				@Override public int getSlotLimit(int slot) { return 1; }
				@Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
				@Override protected void onContentsChanged(int slot) {
					m_6596_();
					// The m_7260_ update runs only when a level is attached and its m_5776_ is
					// false.
					if (f_58857_ != null && !f_58857_.m_5776_()) {
						f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
					}
				}
			};
			filterOptionals[i] = LazyOptional.empty();
		}
	}

	public ItemStackHandler getFilter(int portIndex) {
		// Any index outside 0 to 5 falls back to the down filter rather than throwing.
		if (portIndex < 0 || portIndex >= 6) return filters[0];
		return filters[portIndex];
	}

	public boolean hasFilter(int portIndex) {
		switch (portIndex) {
			case 0: return hasFilterDown;
			case 1: return hasFilterUp;
			case 2: return hasFilterNorth;
			case 3: return hasFilterSouth;
			case 4: return hasFilterWest;
			case 5: return hasFilterEast;
			default: return false;
		}
	}

	/**
	 * An unknown index changes no flag, but a true value still stamps the time and the update
	 * still fires.
	 */
	public void setHasFilter(int portIndex, boolean value) {
		switch (portIndex) {
			case 0: hasFilterDown = value; break;
			case 1: hasFilterUp = value; break;
			case 2: hasFilterNorth = value; break;
			case 3: hasFilterSouth = value; break;
			case 4: hasFilterWest = value; break;
			case 5: hasFilterEast = value; break;
		}
		if (value) lastFilterSetTime = System.currentTimeMillis();
		m_6596_();
		if (f_58857_ != null && !f_58857_.m_5776_()) {
			f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
		}
	}

	public long getLastFilterSetTime() {
		return lastFilterSetTime;
	}

	// Filter slots 0-8 form the whitelist, slots 9-17 the blacklist.
	public boolean isItemAllowed(int portIndex, ItemStack stack) {
		// A stack for which m_41619_ is true is always rejected, even on a side with no filter.
		if (stack.m_41619_()) return false;
		if (!hasFilter(portIndex)) return true;
		ItemStackHandler filter = getFilter(portIndex);
		boolean whiteListEmpty = true;
		boolean inWhiteList = false;
		for (int i = 0; i < 9; i++) {
			ItemStack f = filter.getStackInSlot(i);
			if (!f.m_41619_()) {
				whiteListEmpty = false;
				// Matching uses reference equality of the m_41720_ results, so only that value is
				// compared.
				if (f.m_41720_() == stack.m_41720_()) {
					inWhiteList = true;
				}
			}
		}
		boolean inBlackList = false;
		// The blacklist is scanned even when the whitelist later decides the result, so it has no
		// effect while any whitelist slot is filled.
		for (int i = 9; i < FILTER_SLOTS; i++) {
			ItemStack f = filter.getStackInSlot(i);
			if (!f.m_41619_() && f.m_41720_() == stack.m_41720_()) {
				inBlackList = true;
				break;
			}
		}
		if (!whiteListEmpty) {
			return inWhiteList;
		}
		if (inBlackList) return false;
		return true;
	}

	/**
	 * Keys must match the tag keys used in load and save exactly; portKeyForIndex produces them
	 * from a side index. Unknown keys return 0.
	 */
	public int getPort(String key) {
		switch (key) {
			case "truba_predm_port_down": return portDown;
			case "truba_predm_port_up": return portUp;
			case "truba_predm_port_north": return portNorth;
			case "truba_predm_port_south": return portSouth;
			case "truba_predm_port_west": return portWest;
			case "truba_predm_port_east": return portEast;
		}
		return 0;
	}

	public void setPort(String key, int mode) {
		switch (key) {
			case "truba_predm_port_down": portDown = mode; break;
			case "truba_predm_port_up": portUp = mode; break;
			case "truba_predm_port_north": portNorth = mode; break;
			case "truba_predm_port_south": portSouth = mode; break;
			case "truba_predm_port_west": portWest = mode; break;
			case "truba_predm_port_east": portEast = mode; break;
		}
		m_6596_();
		if (f_58857_ != null && !f_58857_.m_5776_()) {
			// Notifies with flag 2 and the level's current state at this position, while the
			// filter paths use flag 3 and m_58900_.
			f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
		}
	}

	public int getFlow(String key) {
		switch (key) {
			case "truba_predm_flow_down": return flowDown;
			case "truba_predm_flow_up": return flowUp;
			case "truba_predm_flow_north": return flowNorth;
			case "truba_predm_flow_south": return flowSouth;
			case "truba_predm_flow_west": return flowWest;
			case "truba_predm_flow_east": return flowEast;
		}
		return 0;
	}

	/**
	 * Accepts any int with no range check; an unknown key is ignored apart from the update below.
	 */
	public void setFlow(String key, int value) {
		switch (key) {
			case "truba_predm_flow_down": flowDown = value; break;
			case "truba_predm_flow_up": flowUp = value; break;
			case "truba_predm_flow_north": flowNorth = value; break;
			case "truba_predm_flow_south": flowSouth = value; break;
			case "truba_predm_flow_west": flowWest = value; break;
			case "truba_predm_flow_east": flowEast = value; break;
		}
		m_6596_();
		if (f_58857_ != null && !f_58857_.m_5776_()) {
			f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
		}
	}

	public int getUpgrade(String key) {
		switch (key) {
			case "truba_predm_upgrade_down": return upgradeDown;
			case "truba_predm_upgrade_up": return upgradeUp;
			case "truba_predm_upgrade_north": return upgradeNorth;
			case "truba_predm_upgrade_south": return upgradeSouth;
			case "truba_predm_upgrade_west": return upgradeWest;
			case "truba_predm_upgrade_east": return upgradeEast;
		}
		return 0;
	}

	/**
	 * Same pattern as setPort and setFlow: store by key, then run the shared update sequence.
	 */
	public void setUpgrade(String key, int value) {
		switch (key) {
			case "truba_predm_upgrade_down": upgradeDown = value; break;
			case "truba_predm_upgrade_up": upgradeUp = value; break;
			case "truba_predm_upgrade_north": upgradeNorth = value; break;
			case "truba_predm_upgrade_south": upgradeSouth = value; break;
			case "truba_predm_upgrade_west": upgradeWest = value; break;
			case "truba_predm_upgrade_east": upgradeEast = value; break;
		}
		m_6596_();
		if (f_58857_ != null && !f_58857_.m_5776_()) {
			f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
		}
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// When m_59631_ returns false, a fresh list of m_6643_() empty stacks replaces the old one
		// before the items are read into it.
		if (!this.m_59631_(compound))
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, this.stacks);
		for (int i = 0; i < 6; i++) {
			// A side whose Filter key is absent keeps whatever its handler held before this load.
			if (compound.m_128441_("Filter" + i)) {
				filters[i].deserializeNBT(compound.m_128469_("Filter" + i));
			}
		}
		portDown = compound.m_128451_("truba_predm_port_down");
		portUp = compound.m_128451_("truba_predm_port_up");
		portNorth = compound.m_128451_("truba_predm_port_north");
		portSouth = compound.m_128451_("truba_predm_port_south");
		portWest = compound.m_128451_("truba_predm_port_west");
		portEast = compound.m_128451_("truba_predm_port_east");
		flowDown = compound.m_128451_("truba_predm_flow_down");
		flowUp = compound.m_128451_("truba_predm_flow_up");
		flowNorth = compound.m_128451_("truba_predm_flow_north");
		flowSouth = compound.m_128451_("truba_predm_flow_south");
		flowWest = compound.m_128451_("truba_predm_flow_west");
		flowEast = compound.m_128451_("truba_predm_flow_east");
		upgradeDown = compound.m_128451_("truba_predm_upgrade_down");
		upgradeUp = compound.m_128451_("truba_predm_upgrade_up");
		upgradeNorth = compound.m_128451_("truba_predm_upgrade_north");
		upgradeSouth = compound.m_128451_("truba_predm_upgrade_south");
		upgradeWest = compound.m_128451_("truba_predm_upgrade_west");
		upgradeEast = compound.m_128451_("truba_predm_upgrade_east");
		// The flag keys here lack the truba_predm prefix, so they must stay in step with the
		// matching m_128379_ calls in m_183515_.
		hasFilterDown = compound.m_128471_("hasFilterDown");
		hasFilterUp = compound.m_128471_("hasFilterUp");
		hasFilterNorth = compound.m_128471_("hasFilterNorth");
		hasFilterSouth = compound.m_128471_("hasFilterSouth");
		hasFilterWest = compound.m_128471_("hasFilterWest");
		hasFilterEast = compound.m_128471_("hasFilterEast");
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		// Item slots are written only when m_59634_ returns false, while the filters and settings
		// below are always written.
		if (!this.m_59634_(compound))
			ContainerHelper.m_18973_(compound, this.stacks);
		for (int i = 0; i < 6; i++) {
			// Writes Filter0 to Filter5, which the load loop reads back by the same index.
			compound.m_128365_("Filter" + i, filters[i].serializeNBT());
		}
		compound.m_128405_("truba_predm_port_down", portDown);
		compound.m_128405_("truba_predm_port_up", portUp);
		compound.m_128405_("truba_predm_port_north", portNorth);
		compound.m_128405_("truba_predm_port_south", portSouth);
		compound.m_128405_("truba_predm_port_west", portWest);
		compound.m_128405_("truba_predm_port_east", portEast);
		compound.m_128405_("truba_predm_flow_down", flowDown);
		compound.m_128405_("truba_predm_flow_up", flowUp);
		compound.m_128405_("truba_predm_flow_north", flowNorth);
		compound.m_128405_("truba_predm_flow_south", flowSouth);
		compound.m_128405_("truba_predm_flow_west", flowWest);
		compound.m_128405_("truba_predm_flow_east", flowEast);
		compound.m_128405_("truba_predm_upgrade_down", upgradeDown);
		compound.m_128405_("truba_predm_upgrade_up", upgradeUp);
		compound.m_128405_("truba_predm_upgrade_north", upgradeNorth);
		compound.m_128405_("truba_predm_upgrade_south", upgradeSouth);
		compound.m_128405_("truba_predm_upgrade_west", upgradeWest);
		compound.m_128405_("truba_predm_upgrade_east", upgradeEast);
		compound.m_128379_("hasFilterDown", hasFilterDown);
		compound.m_128379_("hasFilterUp", hasFilterUp);
		compound.m_128379_("hasFilterNorth", hasFilterNorth);
		compound.m_128379_("hasFilterSouth", hasFilterSouth);
		compound.m_128379_("hasFilterWest", hasFilterWest);
		compound.m_128379_("hasFilterEast", hasFilterEast);
	}

	/**
	 * The packet is built from this entity through m_195640_, which m_58483_ returns.
	 */
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public Packet<ClientGamePacketListener> m_58483_() {
		return getUpdatePacket();
	}

	@Override
	public CompoundTag m_5995_() {
		// Sends the m_187480_ tag, so the client receives the filters and per-side settings along
		// with the items.
		return this.m_187480_();
	}

	@Override
	public int m_6643_() {
		return stacks.size();
	}

	@Override
	public boolean m_7983_() {
		// Empty only when every one of the nine stacks reports m_41619_; the filter handlers are
		// not checked.
		for (ItemStack itemstack : this.stacks)
			if (!itemstack.m_41619_())
				return false;
		return true;
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("truba_predm");
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		return ChestMenu.m_39255_(id, inventory);
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Truba Predm");
	}

	@Override
	protected NonNullList<ItemStack> m_7086_() {
		return this.stacks;
	}

	@Override
	protected void m_6520_(NonNullList<ItemStack> stacks) {
		this.stacks = stacks;
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		return true;
	}

	@Override
	public int[] m_7071_(Direction side) {
		// Every side sees all slots, 0 through m_6643_() minus one, so no slot is tied to a side.
		return IntStream.range(0, this.m_6643_()).toArray();
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
		// Delegates to m_7013_, which accepts any stack in any slot, so insertion is never refused
		// here; isItemAllowed is not consulted.
		return this.m_7013_(index, stack);
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return true;
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// idx is copied per iteration because the lambda needs an effectively final index.
		for (int i = 0; i < 6; i++) {
			final int idx = i;
			filterOptionals[i] = LazyOptional.of(() -> filters[idx]);
		}
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction facing) {
		// The sided wrapper is returned only when f_58859_ is false, a side is given and the
		// ITEM_HANDLER capability is requested; a null side or any other capability falls through
		// to the superclass.
		if (!this.f_58859_ && facing != null && capability == ForgeCapabilities.ITEM_HANDLER)
			return this.handlers[facing.ordinal()].cast();
		return super.getCapability(capability, facing);
	}

	@Override
	public void m_7651_() {
		super.m_7651_();
		// Invalidates both the sided handlers and the filter optionals so holders of either stop
		// using this entity.
		for (LazyOptional<? extends IItemHandler> handler : handlers) {
			handler.invalidate();
		}
		for (var opt : filterOptionals) {
			opt.invalidate();
		}
	}

	public static int directionToIndex(Direction dir) {
		// The mapping follows the Direction enum order, so it agrees with the ordinal lookup used
		// for handlers.
		switch (dir) {
			case DOWN: return 0;
			case UP: return 1;
			case NORTH: return 2;
			case SOUTH: return 3;
			case WEST: return 4;
			case EAST: return 5;
			default: return 0;
		}
	}

	public static String portKeyForIndex(int index) {
		switch (index) {
			case 0: return "truba_predm_port_down";
			case 1: return "truba_predm_port_up";
			case 2: return "truba_predm_port_north";
			case 3: return "truba_predm_port_south";
			case 4: return "truba_predm_port_west";
			case 5: return "truba_predm_port_east";
			// An out-of-range index maps to the down key, matching the fallback in getFilter.
			default: return "truba_predm_port_down";
		}
	}
}
