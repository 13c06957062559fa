// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties (not the game): shared properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
	public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing", d -> d.m_122434_() != Direction.Axis.Y);
	public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.m_61587_("axis", Direction.Axis.class);
	public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7);
	public static final IntegerProperty f_61407_ = IntegerProperty.m_61631_("age", 0, 3);
}
