// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes (not the game): the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
	public static final Attribute f_22281_ = new Attribute();
}
