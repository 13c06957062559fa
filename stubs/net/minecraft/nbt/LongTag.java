// Stand-in for Minecraft's net.minecraft.nbt.LongTag (not the game): a long tag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
	private final long data;

	private LongTag(long data) {
		this.data = data;
	}

	public static LongTag m_128882_(long data) {
		return new LongTag(data);
	}

	@Override
	public Number m_8103_() {
		return data;
	}

	@Override
	public byte m_7060_() {
		return TAG_LONG;
	}

	@Override
	public LongTag m_6426_() {
		return this;
	}

	@Override
	public String toString() {
		return data + "L";
	}
}
