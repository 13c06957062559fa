// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateHolder (not the game): an interned set of property values with links to its neighbours.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
	protected final O f_61112_;
	private final Map<Property<?>, Comparable<?>> values;
	private Map<Property<?>, Map<Comparable<?>, S>> neighbours;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
		this.f_61112_ = owner;
		this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
	}

	public <T extends Comparable<T>> S m_61122_(Property<T> property) {
		T current = m_61143_(property);
		Iterator<T> it = property.m_6908_().iterator();
		T first = null;
		while (it.hasNext()) {
			T v = it.next();
			if (first == null) first = v;
			if (v.equals(current)) return m_61124_(property, it.hasNext() ? it.next() : first);
		}
		return m_61124_(property, first);
	}

	public Collection<Property<?>> m_61147_() {
		return values.keySet();
	}

	public <T extends Comparable<T>> boolean m_61138_(Property<T> property) {
		return values.containsKey(property);
	}

	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		Comparable<?> v = values.get(property);
		if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
		return property.m_61709_().cast(v);
	}

	public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
		S s = neighbours.get(property).get(value);
		if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_ + ", it is not an allowed value");
		return s;
	}

	// Host: links this state to the states one property away.
	void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> all) {
		Map<Property<?>, Map<Comparable<?>, S>> table = new HashMap<>();
		for (Property<?> p : values.keySet()) {
			Map<Comparable<?>, S> row = new HashMap<>();
			for (Comparable<?> v : p.m_6908_()) {
				Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
				key.put(p, v);
				row.put(v, all.get(key));
			}
			table.put(p, row);
		}
		this.neighbours = table;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(f_61112_));
		if (!values.isEmpty()) {
			sb.append('[');
			boolean first = true;
			for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
				if (!first) sb.append(',');
				first = false;
				// Each value is printed by its own toString here, while the game's state asks the
				// property for the value's name.
				sb.append(e.getKey().m_61708_()).append('=').append(e.getValue());
			}
			sb.append(']');
		}
		return sb.toString();
	}
}
