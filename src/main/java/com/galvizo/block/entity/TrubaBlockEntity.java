/*
 * Keeps, for one block position, nine item slots, a fluid tank of capacity 2000 that takes only
 * RAWBIO, and three integer settings for each of the six sides. Callers read and write the
 * settings through getPort/setPort, getFlow/setFlow and getUpgrade/setUpgrade. These methods use
 * the same key strings that m_142466_ reads and m_183515_ writes, so a key from the tag and a key
 * passed to a setter address the same field. Each setter and each tank change calls m_6596_ and
 * then m_7260_ on f_58857_. The tank is offered on every side as the fluid handler until m_7651_
 * invalidates it, while m_7013_, m_7155_ and m_7157_ refuse every item.
 */
package com.galvizo.block.entity;

import com.galvizo.init.GenetatorsOresModBlockEntities;
import com.galvizo.init.GenetatorsOresModFluids;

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
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.templates.FluidTank;

public class TrubaBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer {
	/**
	 * Nine slots, each starting as ItemStack.f_41583_; m_6643_, m_7071_ and m_7983_ take their
	 * size and contents from this list, and m_6520_ or m_142466_ may replace it.
	 */
	private NonNullList<ItemStack> stacks = NonNullList.m_122780_(9, ItemStack.f_41583_);
	/**
	 * Per-side mode set through setPort and stored under truba_port_<side>; 0 is both the start
	 * value and what getPort returns for an unknown key.
	 */
	private int portDown = 0;
	private int portUp = 0;
	private int portNorth = 0;
	private int portSouth = 0;
	private int portWest = 0;
	private int portEast = 0;
	/**
	 * Per-side value set through setFlow and stored under truba_flow_<side>, starting at 0.
	 */
	private int flowDown = 0;
	private int flowUp = 0;
	private int flowNorth = 0;
	private int flowSouth = 0;
	private int flowWest = 0;
	private int flowEast = 0;
	/**
	 * Per-side value set through setUpgrade and stored under truba_upgrade_<side>, starting at 0.
	 */
	private int upgradeDown = 0;
	private int upgradeUp = 0;
	private int upgradeNorth = 0;
	private int upgradeSouth = 0;
	private int upgradeWest = 0;
	private int upgradeEast = 0;

	/**
	 * The validator returns true only when the stack's fluid is the RAWBIO fluid, so the tank
	 * refuses any other fluid.
	 */
	private final FluidTank fluidTank = new FluidTank(2000, fs -> {
		if (fs.getFluid() == GenetatorsOresModFluids.RAWBIO.get())
			return true;
		return false;
	}) {

		// Every change to the contents calls m_6596_ and then m_7260_, passing the current state
		// as both old and new state with flag 2.
		@Override
		protected void onContentsChanged() {
			super.onContentsChanged();
			m_6596_();
			f_58857_.m_7260_(f_58858_,
					f_58857_.m_8055_(f_58858_),
					f_58857_.m_8055_(f_58858_), 2);
		}

	};
	/**
	 * One wrapper is handed to every side by getCapability, and m_7651_ invalidates it.
	 */
	private final LazyOptional<FluidTank> fluidOptional = LazyOptional.of(() -> fluidTank);

	public TrubaBlockEntity(BlockPos position, BlockState state) {
		super(GenetatorsOresModBlockEntities.TRUBA.get(), position, state);
	}

	/**
	 * Maps a key to its port field, so getPort("truba_port_up") returns portUp; any other string,
	 * including a flow or upgrade key, returns 0.
	 */
	public int getPort(String key) {
		switch (key) {
			case "truba_port_down":
				return portDown;
			case "truba_port_up":
				return portUp;
			case "truba_port_north":
				return portNorth;
			case "truba_port_south":
				return portSouth;
			case "truba_port_west":
				return portWest;
			case "truba_port_east":
				return portEast;
			default:
				return 0;
		}
	}

	/**
	 * An unknown key falls to default and changes no field, but the m_6596_ call and the update
	 * below still run.
	 */
	public void setPort(String key, int mode) {
		switch (key) {
			case "truba_port_down":
				portDown = mode;
				break;
			case "truba_port_up":
				portUp = mode;
				break;
			case "truba_port_north":
				portNorth = mode;
				break;
			case "truba_port_south":
				portSouth = mode;
				break;
			case "truba_port_west":
				portWest = mode;
				break;
			case "truba_port_east":
				portEast = mode;
				break;
			default:
				break;
		}
		this.m_6596_();
		// The update is sent only when f_58857_ is set and m_5776_ is false; the same state goes
		// in as both old and new, with flag 2.
		if (this.f_58857_ != null && !this.f_58857_.m_5776_())
			this.f_58857_.m_7260_(this.f_58858_, this.f_58857_.m_8055_(this.f_58858_),
					this.f_58857_.m_8055_(this.f_58858_), 2);
	}

	/**
	 * Accepts only truba_flow_<side> keys; any other string returns 0.
	 */
	public int getFlow(String key) {
		switch (key) {
			case "truba_flow_down":
				return flowDown;
			case "truba_flow_up":
				return flowUp;
			case "truba_flow_north":
				return flowNorth;
			case "truba_flow_south":
				return flowSouth;
			case "truba_flow_west":
				return flowWest;
			case "truba_flow_east":
				return flowEast;
			default:
				return 0;
		}
	}

	/**
	 * As in setPort, an unknown key changes nothing, yet the follow-up calls below still run.
	 */
	public void setFlow(String key, int value) {
		switch (key) {
			case "truba_flow_down":
				flowDown = value;
				break;
			case "truba_flow_up":
				flowUp = value;
				break;
			case "truba_flow_north":
				flowNorth = value;
				break;
			case "truba_flow_south":
				flowSouth = value;
				break;
			case "truba_flow_west":
				flowWest = value;
				break;
			case "truba_flow_east":
				flowEast = value;
				break;
			default:
				break;
		}
		this.m_6596_();
		if (this.f_58857_ != null && !this.f_58857_.m_5776_())
			this.f_58857_.m_7260_(this.f_58858_, this.f_58857_.m_8055_(this.f_58858_),
					this.f_58857_.m_8055_(this.f_58858_), 2);
	}

	/**
	 * Accepts only truba_upgrade_<side> keys; any other string returns 0.
	 */
	public int getUpgrade(String key) {
		switch (key) {
			case "truba_upgrade_down":
				return upgradeDown;
			case "truba_upgrade_up":
				return upgradeUp;
			case "truba_upgrade_north":
				return upgradeNorth;
			case "truba_upgrade_south":
				return upgradeSouth;
			case "truba_upgrade_west":
				return upgradeWest;
			case "truba_upgrade_east":
				return upgradeEast;
			default:
				return 0;
		}
	}

	/**
	 * Same pattern as setFlow: one field per side, with an unknown key ignored before the shared
	 * follow-up.
	 */
	public void setUpgrade(String key, int value) {
		switch (key) {
			case "truba_upgrade_down":
				upgradeDown = value;
				break;
			case "truba_upgrade_up":
				upgradeUp = value;
				break;
			case "truba_upgrade_north":
				upgradeNorth = value;
				break;
			case "truba_upgrade_south":
				upgradeSouth = value;
				break;
			case "truba_upgrade_west":
				upgradeWest = value;
				break;
			case "truba_upgrade_east":
				upgradeEast = value;
				break;
			default:
				break;
		}
		this.m_6596_();
		if (this.f_58857_ != null && !this.f_58857_.m_5776_())
			this.f_58857_.m_7260_(this.f_58858_, this.f_58857_.m_8055_(this.f_58858_),
					this.f_58857_.m_8055_(this.f_58858_), 2);
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		// When m_59631_ returns false, the slots are replaced by a fresh list of m_6643_ entries,
		// which is the current list size (nine for the list built in the field initializer).
		if (!this.m_59631_(compound))
			this.stacks = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
		ContainerHelper.m_18980_(compound, this.stacks);
		// The tank is read only when the fluidTank entry is a CompoundTag; otherwise the tank
		// keeps its current contents.
		if (compound.m_128423_("fluidTank") instanceof CompoundTag compoundTag)
			fluidTank.readFromNBT(compoundTag);
		// These keys must match the setters' keys and those written by m_183515_, or values saved
		// under one name would not load into the field.
		portDown = compound.m_128451_("truba_port_down");
		portUp = compound.m_128451_("truba_port_up");
		portNorth = compound.m_128451_("truba_port_north");
		portSouth = compound.m_128451_("truba_port_south");
		portWest = compound.m_128451_("truba_port_west");
		portEast = compound.m_128451_("truba_port_east");
		flowDown = compound.m_128451_("truba_flow_down");
		flowUp = compound.m_128451_("truba_flow_up");
		flowNorth = compound.m_128451_("truba_flow_north");
		flowSouth = compound.m_128451_("truba_flow_south");
		flowWest = compound.m_128451_("truba_flow_west");
		flowEast = compound.m_128451_("truba_flow_east");
		upgradeDown = compound.m_128451_("truba_upgrade_down");
		upgradeUp = compound.m_128451_("truba_upgrade_up");
		upgradeNorth = compound.m_128451_("truba_upgrade_north");
		upgradeSouth = compound.m_128451_("truba_upgrade_south");
		upgradeWest = compound.m_128451_("truba_upgrade_west");
		upgradeEast = compound.m_128451_("truba_upgrade_east");
	}

	@Override
	public void m_183515_(CompoundTag compound) {
		super.m_183515_(compound);
		// Slots are written only when m_59634_ returns false, while the tank and all eighteen side
		// settings are written either way.
		if (!this.m_59634_(compound))
			ContainerHelper.m_18973_(compound, this.stacks);
		compound.m_128365_("fluidTank", fluidTank.writeToNBT(new CompoundTag()));
		compound.m_128405_("truba_port_down", portDown);
		compound.m_128405_("truba_port_up", portUp);
		compound.m_128405_("truba_port_north", portNorth);
		compound.m_128405_("truba_port_south", portSouth);
		compound.m_128405_("truba_port_west", portWest);
		compound.m_128405_("truba_port_east", portEast);
		compound.m_128405_("truba_flow_down", flowDown);
		compound.m_128405_("truba_flow_up", flowUp);
		compound.m_128405_("truba_flow_north", flowNorth);
		compound.m_128405_("truba_flow_south", flowSouth);
		compound.m_128405_("truba_flow_west", flowWest);
		compound.m_128405_("truba_flow_east", flowEast);
		compound.m_128405_("truba_upgrade_down", upgradeDown);
		compound.m_128405_("truba_upgrade_up", upgradeUp);
		compound.m_128405_("truba_upgrade_north", upgradeNorth);
		compound.m_128405_("truba_upgrade_south", upgradeSouth);
		compound.m_128405_("truba_upgrade_west", upgradeWest);
		compound.m_128405_("truba_upgrade_east", upgradeEast);
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		// Built by m_195640_ from this block entity; m_58483_ hands out this same packet.
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		// Returns whatever m_187480_ builds for this entity.
		return this.m_187480_();
	}

	@Override
	public int m_6643_() {
		return stacks.size();
	}

	@Override
	public boolean m_7983_() {
		// Returns false at the first stack for which m_41619_ is false; if every stack passes, or
		// the list is empty, the result is true.
		for (ItemStack itemstack : this.stacks)
			if (!itemstack.m_41619_())
				return false;
		return true;
	}

	@Override
	public Component m_6820_() {
		return Component.m_237113_("truba");
	}

	@Override
	public int m_6893_() {
		return 64;
	}

	@Override
	public AbstractContainerMenu m_6555_(int id, Inventory inventory) {
		// Builds a ChestMenu through m_39255_ with the given id and player inventory.
		return ChestMenu.m_39255_(id, inventory);
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_("Truba");
	}

	@Override
	protected NonNullList<ItemStack> m_7086_() {
		return this.stacks;
	}

	@Override
	protected void m_6520_(NonNullList<ItemStack> stacks) {
		// Replaces the list itself, so m_6643_ then reports the size of the new list.
		this.stacks = stacks;
	}

	@Override
	public boolean m_7013_(int index, ItemStack stack) {
		// Refuses every stack for every slot.
		return false;
	}

	@Override
	public int[] m_7071_(Direction side) {
		// Every side lists all slot indices from 0 to m_6643_ - 1 (0 to 8 for nine slots), yet
		// m_7155_ and m_7157_ reject every stack for those slots.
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
	public void m_7651_() {
		super.m_7651_();
		// Invalidates the shared wrapper after super, so fluid handlers handed out earlier no
		// longer yield fluidTank.
		fluidOptional.invalidate();
	}

	@Override
	public <T> LazyOptional<T> getCapability(
			Capability<T> capability, @Nullable Direction facing) {
		// Every side gets the same fluidTank, wrapped in one LazyOptional that m_7651_ invalidates;
		// once f_58859_ is true, the fluid handler request goes to super.
		if (!this.f_58859_ && capability == ForgeCapabilities.FLUID_HANDLER)
			return fluidOptional.cast();
		return super.getCapability(capability, facing);
	}

	@Override
	public Packet m_58483_() {
		// Delegates to getUpdatePacket, so both methods return the same kind of packet.
		return this.getUpdatePacket();
	}
}
