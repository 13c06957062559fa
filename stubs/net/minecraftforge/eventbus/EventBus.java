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
	private record Listener(Object owner, Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action, long order) {
	}

	private final List<Listener> listeners = new ArrayList<>();
	private long counter;
	public final String name;
	private final Class<?> markerType;

	public EventBus(String name) {
		this(name, null);
	}

	/** A bus that only accepts events implementing markerType (the MOD bus takes IModBusEvent only). */
	public EventBus(String name, Class<?> markerType) {
		this.name = name;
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
			add(target, params[0], sub.priority(), sub.receiveCanceled(), e -> {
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

	private synchronized void add(Object owner, Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action) {
		if (type != null && markerType != null && !markerType.isAssignableFrom(type))
			throw new IllegalArgumentException("This bus only accepts subclasses of " + markerType.getSimpleName() + ", which " + type.getName() + " is not.");
		listeners.add(new Listener(owner, type, priority, receiveCanceled, action, counter++));
	}

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer) {
		addListener(EventPriority.NORMAL, false, consumer);
	}

	@Override
	public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
		addListener(priority, false, consumer);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
		// The event type of a lambda is erased: it is found on dispatch by the cast the lambda makes.
		add(consumer, null, priority, receiveCancelled, e -> ((Consumer<Event>) consumer).accept(e));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
		add(consumer, eventType, priority, receiveCancelled, e -> ((Consumer<Event>) consumer).accept(e));
	}

	@Override
	public synchronized void unregister(Object object) {
		listeners.removeIf(l -> l.owner == object);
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
		for (Listener l : order) {
			if (l.type != null && !l.type.isInstance(event))
				continue;
			if (event.isCanceled() && !l.receiveCanceled)
				continue;
			event.setPhase(l.priority);
			if (l.type != null) {
				l.action.accept(event);
				continue;
			}
			try {
				l.action.accept(event);
			} catch (ClassCastException ex) {
				StackTraceElement[] st = ex.getStackTrace();
				// a cast failing in the lambda's own bridge means the listener wants another event type
				if (st.length == 0 || !st[0].getClassName().startsWith(EventBus.class.getName()))
					throw ex;
			}
		}
		return event.isCancelable() && event.isCanceled();
	}
}
