// Stand-in for Minecraft's net.minecraft.world.inventory.DataSlot (not the game): one synced int of a menu.
package net.minecraft.world.inventory;

public abstract class DataSlot {
	public abstract int m_6501_();

	public abstract void m_6422_(int value);

	public static DataSlot m_39401_(ContainerData data, int index) {
		return new DataSlot() {
			public int m_6501_() {
				return data.m_6413_(index);
			}

			public void m_6422_(int value) {
				data.m_8050_(index, value);
			}
		};
	}
}
