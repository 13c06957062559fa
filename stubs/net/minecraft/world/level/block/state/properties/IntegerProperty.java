// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.IntegerProperty (not the game): integer range property.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class IntegerProperty extends Property<Integer> {
	private final List<Integer> values;
	public final int f_223000_;
	public final int f_223001_;

	protected IntegerProperty(String name, int min, int max) {
		super(name, Integer.class);
		if (min < 0 || max <= min) throw new IllegalArgumentException("bad range for " + name);
		this.f_223000_ = min;
		this.f_223001_ = max;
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

	@Override
	public String m_6940_(Integer value) {
		return value.toString();
	}

	@Override
	public Optional<Integer> m_6215_(String value) {
		try {
			int v = Integer.parseInt(value);
			return v >= f_223000_ && v <= f_223001_ ? Optional.of(v) : Optional.empty();
		} catch (NumberFormatException e) {
			return Optional.empty();
		}
	}
}
