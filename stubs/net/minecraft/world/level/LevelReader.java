// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (not the game): read access to a level.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
	boolean m_5776_();
}
