// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot (not the game): hand and armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND, OFFHAND
}
