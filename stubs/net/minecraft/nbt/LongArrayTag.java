// Stand-in for Minecraft's net.minecraft.nbt.LongArrayTag (not the game): a long array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayTag implements Tag {
	private long[] data;

	public LongArrayTag(long[] data) {
		this.data = data;
	}

	public long[] m_128851_() {
		return data;
	}

	@Override
	public byte m_7060_() {
		return TAG_LONG_ARRAY;
	}

	@Override
	public LongArrayTag m_6426_() {
		return new LongArrayTag(data.clone());
	}

	@Override
	public void m_6434_(DataOutput out) throws IOException {
		out.writeInt(data.length);
		for (long v : data) out.writeLong(v);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LongArrayTag t && Arrays.equals(t.data, data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}

	@Override
	public String toString() {
		return Arrays.toString(data);
	}
}
