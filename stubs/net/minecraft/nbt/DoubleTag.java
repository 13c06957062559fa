// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag (not the game): a double tag.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
	private final double data;

	private DoubleTag(double data) {
		this.data = data;
	}

	public static DoubleTag m_128500_(double data) {
		return new DoubleTag(data);
	}

	/**
	 * Integer reads truncate here, while the game floors.
	 */
	@Override
	public Number m_8103_() {
		return data;
	}

	@Override
	public byte m_7060_() {
		return TAG_DOUBLE;
	}

	@Override
	public DoubleTag m_6426_() {
		return this;
	}

	@Override
	public String toString() {
		return data + "d";
	}
}
