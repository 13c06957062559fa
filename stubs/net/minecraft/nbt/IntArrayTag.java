// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag (not the game): a int array tag.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
	private int[] data;

	public IntArrayTag(int[] data) {
		this.data = data;
	}

	public int[] m_128648_() {
		return data;
	}

	@Override
	public byte m_7060_() {
		return TAG_INT_ARRAY;
	}

	@Override
	public IntArrayTag m_6426_() {
		return new IntArrayTag(data.clone());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IntArrayTag t && Arrays.equals(t.data, data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}

	@Override
	public String toString() {
		// Prints [1, 2] here; the game's printer writes [I;1,2].
		return Arrays.toString(data);
	}
}
