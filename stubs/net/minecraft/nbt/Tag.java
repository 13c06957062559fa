// Stand-in for Minecraft's net.minecraft.nbt.Tag (not the game): a value of the NBT tree, with binary write/read.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_BYTE_ARRAY = 7, TAG_STRING = 8,
			TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_LONG_ARRAY = 12, TAG_ANY_NUMERIC = 99;

	byte m_7060_();

	Tag m_6426_();

	void m_6434_(DataOutput out) throws IOException;

	default String m_7916_() {
		return toString();
	}

	// Host: reads a tag body of the given type (the inverse of m_6434_).
	static Tag read(byte type, DataInput in) throws IOException {
		switch (type) {
			case TAG_BYTE: return ByteTag.m_128266_(in.readByte());
			case TAG_SHORT: return ShortTag.m_129258_(in.readShort());
			case TAG_INT: return IntTag.m_128679_(in.readInt());
			case TAG_LONG: return LongTag.m_128882_(in.readLong());
			case TAG_FLOAT: return FloatTag.m_128566_(in.readFloat());
			case TAG_DOUBLE: return DoubleTag.m_128500_(in.readDouble());
			case TAG_BYTE_ARRAY: {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				return new ByteArrayTag(b);
			}
			case TAG_STRING: return StringTag.m_129297_(in.readUTF());
			case TAG_LIST: {
				byte et = in.readByte();
				int n = in.readInt();
				ListTag l = new ListTag();
				for (int i = 0; i < n; i++)
					l.add(read(et, in));
				return l;
			}
			case TAG_COMPOUND: {
				CompoundTag c = new CompoundTag();
				byte t;
				while ((t = in.readByte()) != TAG_END)
					c.m_128365_(in.readUTF(), read(t, in));
				return c;
			}
			case TAG_INT_ARRAY: {
				int[] a = new int[in.readInt()];
				for (int i = 0; i < a.length; i++)
					a[i] = in.readInt();
				return new IntArrayTag(a);
			}
			case TAG_LONG_ARRAY: {
				long[] a = new long[in.readInt()];
				for (int i = 0; i < a.length; i++)
					a[i] = in.readLong();
				return new LongArrayTag(a);
			}
			default: throw new IOException("Unknown tag type " + type);
		}
	}
}
