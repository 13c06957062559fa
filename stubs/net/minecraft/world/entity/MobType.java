// Stand-in for Minecraft's net.minecraft.world.entity.MobType (not the game): mob groups that enchantments tell apart.
package net.minecraft.world.entity;

public class MobType {
	public static final MobType f_21640_ = new MobType();
	public static final MobType f_21641_ = new MobType();
	public static final MobType f_21642_ = new MobType();
}
