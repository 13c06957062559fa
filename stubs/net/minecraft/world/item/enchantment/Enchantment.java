// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (not the game): an enchantment.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
