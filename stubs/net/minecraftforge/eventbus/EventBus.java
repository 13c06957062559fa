// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (not the game): listeners by event type, ordered by priority, cancellation honoured.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action, long order) {
	}

	private final List<Listener> listeners = new ArrayList<>();
	private long counter;
	private final Class<?> markerType;

	public EventBus() {
		this(null);
	}

	// A bus that only accepts events implementing markerType (the MOD bus takes IModBusEvent only).
	public EventBus(Class<?> markerType) {
		this.markerType = markerType;
	}

	@Override
	public synchronized void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
		for (Method m : clazz.getMethods()) {
			SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
			if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass)
				continue;
			Class<?>[] params = m.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
				throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event argument");
			Object receiver = isClass ? null : target;
			m.setAccessible(true);
			add(params[0], sub.priority(), sub.receiveCanceled(), e -> {
				try {
					m.invoke(receiver, e);
				} catch (InvocationTargetException ex) {
					Throwable c = ex.getCause();
					if (c instanceof RuntimeException r)
						throw r;
					if (c instanceof Error er)
						throw er;
					throw new RuntimeException(c);
				} catch (IllegalAccessException ex) {
					throw new RuntimeException(ex);
				}
			});
		}
	}

	private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action) {
		if (markerType != null && !markerType.isAssignableFrom(type))
			throw new IllegalArgumentException("This bus only accepts subclasses of " + markerType.getSimpleName() + ", which " + type.getName() + " is not.");
		listeners.add(new Listener(type, priority, receiveCanceled, action, counter++));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
		add(eventType, priority, receiveCancelled, e -> ((Consumer<Event>) consumer).accept(e));
	}

	@Override
	public boolean post(Event event) {
		if (markerType != null && !markerType.isInstance(event))
			throw new IllegalArgumentException("Cannot post event of type " + event.getClass().getSimpleName() + " to this bus: it is not a " + markerType.getSimpleName());
		List<Listener> order;
		synchronized (this) {
			order = new ArrayList<>(listeners);
		}
		order.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
		for (Listener l : order)
			if (l.type.isInstance(event) && (!event.isCanceled() || l.receiveCanceled))
				l.action.accept(event);
		return event.isCancelable() && event.isCanceled();
	}
}
