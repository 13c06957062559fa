// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (not the game): an entity attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
