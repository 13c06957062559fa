// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (not the game): setup event whose enqueued work runs after dispatch.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
	private final List<Runnable> work = new ArrayList<>();

	public CompletableFuture<Void> enqueueWork(Runnable runnable) {
		CompletableFuture<Void> f = new CompletableFuture<>();
		work.add(() -> {
			try {
				runnable.run();
				f.complete(null);
			} catch (RuntimeException e) {
				f.completeExceptionally(e);
				throw e;
			}
		});
		return f;
	}

	// Host driver: runs the enqueued work in order, after the event.
	public void runEnqueuedWork() {
		List<Runnable> copy = new ArrayList<>(work);
		work.clear();
		copy.forEach(Runnable::run);
	}
}
