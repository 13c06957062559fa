// Stand-in for Minecraft's net.minecraft.nbt.ListTag (not the game): a list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list;
	private byte type;

	public ListTag() {
		this(new ArrayList<>(), TAG_END);
	}

	private ListTag(List<Tag> list, byte type) {
		this.list = list;
		this.type = type;
	}

	@Override
	public byte m_7060_() {
		return TAG_LIST;
	}

	public int m_7264_() {
		return type;
	}

	@Override
	public ListTag m_6426_() {
		List<Tag> copy = new ArrayList<>();
		for (Tag t : list)
			copy.add(t.m_6426_());
		return new ListTag(copy, type);
	}

	private void check(Tag t) {
		if (t.m_7060_() == TAG_END)
			throw new UnsupportedOperationException("Can't add an end tag");
		if (list.isEmpty())
			type = t.m_7060_();
		else if (type != t.m_7060_())
			throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
	}

	@Override
	public Tag get(int i) {
		return list.get(i);
	}

	@Override
	public Tag set(int i, Tag t) {
		Tag old = list.get(i);
		// Any tag, even an end tag, may replace a lone element; the game keeps the type.
		if (list.size() == 1)
			type = t.m_7060_();
		else
			check(t);
		list.set(i, t);
		return old;
	}

	@Override
	public void add(int i, Tag t) {
		check(t);
		list.add(i, t);
	}

	@Override
	public Tag remove(int i) {
		// Emptying the list keeps its type; the game resets it to 0.
		return list.remove(i);
	}

	@Override
	public int size() {
		return list.size();
	}

	public CompoundTag m_128728_(int i) {
		return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
	}

	@Override
	public String toString() {
		return list.toString();
	}
}
