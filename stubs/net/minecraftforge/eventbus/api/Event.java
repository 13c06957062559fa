// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (not the game): base event with cancellation.
package net.minecraftforge.eventbus.api;

/**
 * Lacks Forge's getResult, setResult and hasResult.
 */
public class Event {
	public enum Result {
		DENY, DEFAULT, ALLOW
	}

	private boolean canceled;

	public boolean isCancelable() {
		return getClass().isAnnotationPresent(Cancelable.class);
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean cancel) {
		if (!isCancelable())
			throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
		canceled = cancel;
	}
}
