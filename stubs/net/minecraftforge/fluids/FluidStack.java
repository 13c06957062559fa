// Stand-in for Forge's net.minecraftforge.fluids.FluidStack (not the game): an amount (mB) of a fluid with optional NBT.
package net.minecraftforge.fluids;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
	public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

	private final Fluid fluid;
	private int amount;
	@Nullable
	private CompoundTag tag;

	public FluidStack(Fluid fluid, int amount) {
		// A null fluid becomes the empty fluid here; Forge throws IllegalArgumentException for a
		// null or unregistered fluid.
		this.fluid = fluid == null ? Fluids.f_76191_ : fluid;
		this.amount = amount;
	}

	public FluidStack(Fluid fluid, int amount, @Nullable CompoundTag nbt) {
		this(fluid, amount);
		// The tag is kept as given, not copied as Forge does, so later edits to nbt show in this
		// stack.
		if (nbt != null)
			tag = nbt;
	}

	public FluidStack(FluidStack stack, int amount) {
		this(stack.getFluid(), amount, stack.tag);
	}

	public static FluidStack loadFluidStackFromNBT(@Nullable CompoundTag nbt) {
		if (nbt == null || !nbt.m_128425_("FluidName", 8))
			return EMPTY;
		Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(nbt.m_128461_("FluidName")));
		if (fluid == null || fluid == Fluids.f_76191_)
			return EMPTY;
		FluidStack stack = new FluidStack(fluid, nbt.m_128451_("Amount"));
		if (nbt.m_128425_("Tag", 10))
			stack.tag = nbt.m_128469_("Tag");
		return stack;
	}

	public CompoundTag writeToNBT(CompoundTag nbt) {
		ResourceLocation key = ForgeRegistries.FLUIDS.getKey(getFluid());
		nbt.m_128359_("FluidName", key == null ? "minecraft:empty" : key.toString());
		nbt.m_128405_("Amount", amount);
		if (tag != null)
			nbt.m_128365_("Tag", tag);
		return nbt;
	}

	public final Fluid getFluid() {
		return isEmpty() ? Fluids.f_76191_ : fluid;
	}

	public boolean isEmpty() {
		return amount <= 0 || fluid == Fluids.f_76191_;
	}

	public int getAmount() {
		return isEmpty() ? 0 : amount;
	}

	public void setAmount(int amount) {
		if (this == EMPTY)
			throw new IllegalStateException("Can't modify the empty stack.");
		this.amount = amount;
	}

	public void grow(int amount) {
		setAmount(this.amount + amount);
	}

	public void shrink(int amount) {
		setAmount(this.amount - amount);
	}

	public boolean isFluidEqual(FluidStack other) {
		return getFluid() == other.getFluid() && java.util.Objects.equals(tag, other.tag);
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof FluidStack fs && isFluidEqual(fs);
	}

	@Override
	public final int hashCode() {
		return getFluid().hashCode() * 31 + (tag == null ? 0 : tag.hashCode());
	}

	@Override
	public String toString() {
		ResourceLocation key = ForgeRegistries.FLUIDS.getKey(getFluid());
		return getAmount() + "mB " + key;
	}
}
