/*
 * Base for the ad tests. Before each test it empties the shared config cache, resets the adapter
 * timeout to 30 s and starts a fresh AdServer, and it stops the server afterwards. waitUntil
 * drives the Robolectric main looper while background work finishes. Recorder plays the ad host:
 * it hands adapters an activity, a config center and a scheduler, and appends each view placement,
 * success and failure to events, so a test compares one string of outcomes.
 */
package com.pelroro.voicechanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import adserver.AdServer;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.itl.VoicechangerCoreListener;
import com.pelroro.voicechanger.util.ScheduledTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The stand-in ad server around each test, and a config interface that records what adapters do. */
public abstract class AdTestSupport {

	protected AdServer server;

	@org.junit.Before
	public void startServer() throws Exception {
		// The cache is static and outlives a test, so without this a config fetched earlier would
		// spare the server request that a later test expects.
		VoicechangerConfigCenter.configDataCache.clear();
		// Some tests lower TIMEOUT_TIME to force timeouts, and resetting it here keeps one test's
		// value from leaking into the next.
		VoicechangerAdapter.TIMEOUT_TIME = 30000;
		server = new AdServer();
		server.start();
	}

	@org.junit.After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most fifteen seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		// Idling runs callbacks that background threads posted to the paused main looper, and the
		// sleep gives those threads time to progress.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(condition.getAsBoolean());
	}

	public static class Recorder implements VoicechangerConfigInterface, VoicechangerCoreListener {
		public final List<String> events = new ArrayList<String>();
		final Activity activity;
		final VoicechangerConfigCenter center;
		final boolean otherSizes;
		final ScheduledTaskExecutor scheduler = new ScheduledTaskExecutor();
		public ViewGroup shown;

		public Recorder(Activity activity, int adType, int adSize, boolean otherSizes) {
			this.activity = activity;
			this.center = new VoicechangerConfigCenter("voicechanger", adType, adSize, "US");
			this.otherSizes = otherSizes;
		}

		public WeakReference<Activity> getActivityReference() {
			return new WeakReference<Activity>(activity);
		}

		public ScheduledTaskExecutor getScheduler() {
			return scheduler;
		}

		public VoicechangerConfigCenter getVoicechangerConfigCenter() {
			return center;
		}

		public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams params) {
			shown = view;
			// Records the layout size, e.g. "view 320x50", or "-2x-2" for wrap-content params.
			events.add("view " + params.width + "x" + params.height);
		}

		public boolean getIsOtherSizes() {
			return otherSizes;
		}

		public void requestAdSuccess(ViewGroup view, int type) {
			events.add("success " + type);
		}

		public void requestAdSuccess(ViewGroup view, int type, int width, int height) {
			events.add("success " + type + " " + width + "x" + height);
		}

		public void requestAdFail(ViewGroup view) {
			events.add("fail");
		}
	}
}
