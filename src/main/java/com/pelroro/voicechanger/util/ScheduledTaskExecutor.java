/*
 * Wraps a two-thread scheduled pool so callers can run tasks now or after a delay without handling
 * executor exceptions. execute and schedule return false when the task was handed to the pool, and
 * true when the pool is shut down or threw on submission; a failure is logged before returning.
 * After shutdown or shutdownNow, every later submission takes the true path.
 */
package com.pelroro.voicechanger.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskExecutor {

	private ScheduledExecutorService executor = null;

	public ScheduledTaskExecutor() {
		executor = Executors.newScheduledThreadPool(2);
	}

	public final void shutdown() {
		try {
			if (executor != null) {
				executor.shutdown();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "VoicechangerScheduledExecutorService err:" + e);
		}
	}

	public final boolean execute(Runnable action) {
		try {
			if (executor != null && !executor.isShutdown()) {
				executor.execute(action);
				return false;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "VoicechangerScheduledExecutorService err:" + e);
		}
		L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
		return true;
	}

	public final boolean schedule(Runnable action, long delay, TimeUnit tu) {
		try {
			if (executor != null && !executor.isShutdown()) {
				executor.schedule(action, delay, tu);
				return false;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "VoicechangerScheduledExecutorService err:" + e);
		}
		L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
		return true;
	}

	public final void shutdownNow() {
		try {
			if (executor != null) {
				// Attempts to stop running tasks by interrupting them and discards tasks still
				// queued, unlike shutdown, which lets them finish.
				executor.shutdownNow();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "VoicechangerScheduledExecutorService err:" + e);
		}
	}
}
