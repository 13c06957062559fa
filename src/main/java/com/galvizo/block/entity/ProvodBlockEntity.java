/*
 * Stores a nine-slot item list plus eighteen integer settings, one per side in each of three
 * groups keyed by strings such as provod_port_down, provod_flow_east and provod_upgrade_up.
 * Callers read a setting with getPort, getFlow or getUpgrade and change it with the matching
 * setter. Each setter stores the value, calls m_6596_ and, when f_58857_ is non-null and m_5776_()
 * is false, calls m_7260_ with flag 2. The same key strings name the tag entries in m_142466_ and
 * m_183515_, so renaming a key in one switch means renaming it in the load and save code too.
 * m_7013_, m_7155_ and m_7157_ return false for every slot and stack.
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
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ProvodBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {

	/**
	 * Nine slots, each starting as ItemStack.f_41583_. m_6643_ reports this list's size, so a list
	 * swapped in through m_6520_ changes the slot count everywhere.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(9, ItemStack.f_41583_);
	// Режимы портов по сторонам
	private int portDown = 0;
	private int portUp = 0;
	private int portNorth = 0;
	private int portSouth = 0;
	private int portWest = 0;
	private int portEast = 0;
	// Режимы потока по сторонам
	private int flowDown = 0;
	private int flowUp = 0;
	private int flowNorth = 0;
	private int flowSouth = 0;
	private int flowWest = 0;
	private int flowEast = 0;

	/**
	 * Upgrade settings per side start at 0, like the port and flow groups. Outside load and save
	 * they are reached only by key through getUpgrade and setUpgrade.
	 */
	private int upgradeDown = 0;
	private int upgradeUp = 0;
	private int upgradeNorth = 0;
	private int upgradeSouth = 0;
	private int upgradeWest = 0;
	private int upgradeEast = 0;

	public ProvodBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.PROVOD.get(), position, state);
	}

	/**
	 * Maps a provod_port_* key to its field. Any other string, including a flow or upgrade key,
	 * yields 0, so a mistyped key reads as mode 0 instead of failing.
	 */
	public int getPort(String key) {
		return switch(key) {
			case "provod_port_down" -> portDown;
			case "provod_port_up" -> portUp;
			case "provod_port_north" -> portNorth;
			case "provod_port_south" -> portSouth;
			case "provod_port_west" -> portWest;
			case "provod_port_east" -> portEast;
			default -> 0;
		};
	}

	/**
	 * An unknown key changes no field, yet m_6596_ and the m_7260_ call still run. m_7260_
	 * receives the state read at f_58858_ as both its second and third argument.
	 */
	public void setPort(String key, int mode) {
		switch(key) {
			case "provod_port_down" -> portDown = mode;
			case "provod_port_up" -> portUp = mode;
			case "provod_port_north" -> portNorth = mode;
			case "provod_port_south" -> portSouth = mode;
			case "provod_port_west" -> portWest = mode;
			case "provod_port_east" -> portEast = mode;
		}
		m_6596_();
		if (f_58857_ != null && !f_58857_.m_5776_()) {
			f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
		}
	}

	/**
	 * Same lookup as getPort, but for provod_flow_* keys; an unmatched key gives 0.
	 */
	public int getFlow(String key) {
		return switch(key) {
			case "provod_flow_down" -> flowDown;
			case "provod_flow_up" -> flowUp;
			case "provod_flow_north" -> flowNorth;
			case "provod_flow_south" -> flowSouth;
			case "provod_flow_west" -> flowWest;
			case "provod_flow_east" -> flowEast;
			default -> 0;
		};
	}

	/**
	 * Stores a flow value by key, followed by the same calls as setPort. The value is not
	 * range-checked, so any int is kept and later saved.
	 */
	public void setFlow(String key, int value) {
		switch(key) {
			case "provod_flow_down" -> flowDown = value;
			case "provod_flow_up" -> flowUp = value;
			case "provod_flow_north" -> flowNorth = value;
			case "provod_flow_south" -> flowSouth = value;
			case "provod_flow_west" -> flowWest = value;
			case "provod_flow_east" -> flowEast = value;
		}
		m_6596_();
		if (f_58857_ != null && !f_58857_.m_5776_()) {
			f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
		}
	}

	/**
	 * Lookup for provod_upgrade_* keys; any other string returns 0.
	 */
	public int getUpgrade(String key) {
		return switch(key) {
			case "provod_upgrade_down" -> upgradeDown;
			case "provod_upgrade_up" -> upgradeUp;
			case "provod_upgrade_north" -> upgradeNorth;
			case "provod_upgrade_south" -> upgradeSouth;
			case "provod_upgrade_west" -> upgradeWest;
			case "provod_upgrade_east" -> upgradeEast;
			default -> 0;
		};
	}

	/**
	 * Same store-then-notify sequence as setPort and setFlow, applied to the upgrade group.
	 */
	public void setUpgrade(String key, int value) {
		switch(key) {
			case "provod_upgrade_down" -> upgradeDown = value;
			case "provod_upgrade_up" -> upgradeUp = value;
			case "provod_upgrade_north" -> upgradeNorth = value;
			case "provod_upgrade_south" -> upgradeSouth = value;
			case "provod_upgrade_west" -> upgradeWest = value;
			case "provod_upgrade_east" -> upgradeEast = value;
		}
		m_6596_();
		if (f_58857_ != null && !f_58857_.m_5776_()) {
			f_58857_.m_7260_(f_58858_, f_58857_.m_8055_(f_58858_), f_58857_.m_8055_(f_58858_), 2);
		}
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// When m_59631_ returns false, the list is replaced by a fresh one of the current size
		// filled with f_41583_ before m_18980_ reads into it. That size is 9 unless m_6520_
		// swapped the list.
		if (!this.m_59631_(compound)) {
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		}
		ContainerHelper.m_18980_(compound, this.stacks);
		// Each setting is read back under exactly the key its getter and setter switch on.
		this.portDown = compound.m_128451_("provod_port_down");
		this.portUp = compound.m_128451_("provod_port_up");
		this.portNorth = compound.m_128451_("provod_port_north");
		this.portSouth = compound.m_128451_("provod_port_south");
		this.portWest = compound.m_128451_("provod_port_west");
		this.portEast = compound.m_128451_("provod_port_east");
		this.flowDown = compound.m_128451_("provod_flow_down");
		this.flowUp = compound.m_128451_("provod_flow_up");
		this.flowNorth = compound.m_128451_("provod_flow_north");
		this.flowSouth = compound.m_128451_("provod_flow_south");
		this.flowWest = compound.m_128451_("provod_flow_west");
		this.flowEast = compound.m_128451_("provod_flow_east");
		this.upgradeDown = compound.m_128451_("provod_upgrade_down");
		this.upgradeUp = compound.m_128451_("provod_upgrade_up");
		this.upgradeNorth = compound.m_128451_("provod_upgrade_north");
		this.upgradeSouth = compound.m_128451_("provod_upgrade_south");
		this.upgradeWest = compound.m_128451_("provod_upgrade_west");
		this.upgradeEast = compound.m_128451_("provod_upgrade_east");
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		// Items are written only when m_59634_ returns false, while all eighteen settings are
		// written every time.
		if (!this.m_59634_(compound)) {
			ContainerHelper.m_18973_(compound, this.stacks);
		}
		compound.m_128405_("provod_port_down", this.portDown);
		compound.m_128405_("provod_port_up", this.portUp);
		compound.m_128405_("provod_port_north", this.portNorth);
		compound.m_128405_("provod_port_south", this.portSouth);
		compound.m_128405_("provod_port_west", this.portWest);
		compound.m_128405_("provod_port_east", this.portEast);
		compound.m_128405_("provod_flow_down", this.flowDown);
		compound.m_128405_("provod_flow_up", this.flowUp);
		compound.m_128405_("provod_flow_north", this.flowNorth);
		compound.m_128405_("provod_flow_south", this.flowSouth);
		compound.m_128405_("provod_flow_west", this.flowWest);
		compound.m_128405_("provod_flow_east", this.flowEast);
		compound.m_128405_("provod_upgrade_down", this.upgradeDown);
		compound.m_128405_("provod_upgrade_up", this.upgradeUp);
		compound.m_128405_("provod_upgrade_north", this.upgradeNorth);
		compound.m_128405_("provod_upgrade_south", this.upgradeSouth);
		compound.m_128405_("provod_upgrade_west", this.upgradeWest);
		compound.m_128405_("provod_upgrade_east", this.upgradeEast);
	}

	/**
	 * Builds the update packet from this entity via m_195640_; m_58483_ hands out the same packet.
	 */
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187480_();
	}

	@Override
	public int m_6643_() {
		return stacks.size();
	}

	@Override
	public boolean m_7983_() {
		// Returns false as soon as one slot's m_41619_() is false. Only a list in which every slot
		// reports true gives true, and so does a zero-length list.
		for (ItemStack itemstack : this.stacks)
			if (!itemstack.m_41619_())
				return false;
		return true;
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("provod");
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
		return Component.m_237113_("Energy Pipe");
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
		return false;
	}

	@Override
	public int[] m_7071_(Direction side) {
		// Every side exposes all slot indices, 0 through 8 for nine slots. Even so, m_7155_ and
		// m_7157_ below return false for each of them.
		return IntStream.range(0, this.m_6643_()).toArray();
	}

	@Override
	public boolean m_7155_(int index, ItemStack stack, @Nullable Direction direction) {
		return false;
	}

	@Override
	public boolean m_7157_(int index, ItemStack stack, Direction direction) {
		return false;
	}

	@Override
	public Packet m_58483_() {
		return getUpdatePacket();
	}
}
