// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid (not the game): a fluid with a source and a flowing form (level 1..8).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class FlowingFluid extends Fluid {
	public static final BooleanProperty f_75947_ = BooleanProperty.m_61465_("falling");
	public static final IntegerProperty f_75948_ = IntegerProperty.m_61631_("level", 1, 8);

	@Override
	protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
		builder.m_61104_(f_75947_);
	}

	public abstract Fluid m_5615_();

	public abstract Fluid m_5613_();

	public FluidState m_75953_(int amount, boolean falling) {
		return this.m_5615_().m_76145_().m_61124_(f_75948_, amount).m_61124_(f_75947_, falling);
	}

	public FluidState m_76068_(boolean falling) {
		return this.m_5613_().m_76145_().m_61124_(f_75947_, falling);
	}

	@Override
	public int m_7430_(FluidState state) {
		return state.m_61138_(f_75948_) ? state.m_61143_(f_75948_) : 8;
	}

	@Override
	public boolean m_7444_(FluidState state) {
		return !state.m_61138_(f_75948_);
	}

	// Host: the liquid block state of a fluid state.
	protected BlockState legacyBlockOf(net.minecraft.world.level.block.Block block, FluidState state) {
		int level = state.m_76170_() ? 0 : Math.max(0, 8 - state.m_76186_()) + (state.m_61143_(f_75947_) ? 8 : 0);
		return block.m_49966_().m_61124_(LiquidBlock.f_54688_, Math.min(15, level));
	}
}
