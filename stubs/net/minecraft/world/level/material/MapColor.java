// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor (not the game): a block's colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
	public static final MapColor f_283808_ = new MapColor(0, 0);
	public static final MapColor f_283947_ = new MapColor(11, 7368816);
	public static final MapColor f_283825_ = new MapColor(13, 9402184);
	public final int f_283805_;
	public final int f_283871_;

	private MapColor(int id, int col) {
		this.f_283805_ = id;
		this.f_283871_ = col;
	}
}
