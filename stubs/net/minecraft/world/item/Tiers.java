// Stand-in for Minecraft's net.minecraft.world.item.Tiers (not the game): the vanilla tool materials.
package net.minecraft.world.item;

public enum Tiers implements Tier {
	IRON(250, 6.0F, 2.0F), DIAMOND(1561, 8.0F, 3.0F);

	private final int uses;
	private final float speed, damage;

	Tiers(int uses, float speed, float damage) {
		this.uses = uses;
		this.speed = speed;
		this.damage = damage;
	}

	public int m_6609_() {
		return uses;
	}

	public float m_6624_() {
		return speed;
	}

	public float m_6631_() {
		return damage;
	}
}
