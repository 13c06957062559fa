// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.IntegerProperty (not the game): integer range property.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class IntegerProperty extends Property<Integer> {
	private final List<Integer> values;

	protected IntegerProperty(String name, int min, int max) {
		super(name, Integer.class);
		if (min < 0 || max <= min) throw new IllegalArgumentException("bad range for " + name);
		List<Integer> list = new ArrayList<>();
		for (int i = min; i <= max; i++) list.add(i);
		this.values = Collections.unmodifiableList(list);
	}

	public static IntegerProperty m_61631_(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}

	@Override
	public Collection<Integer> m_6908_() {
		return values;
	}
}
