/*
 * Drives a splash ad. start runs the config chain on the scheduler, takes the newest config's
 * rations and steps through them by index. At each step handleRation counts an exrequest, builds
 * the ration's splash adapter, schedules a RotateTimerTask carrying the next index after
 * ROTATE_TIME, and starts the adapter on the UI thread. An adapter success cancels that timer and
 * posts a RationTask. ReadytoShow overlays the view, counts the impression and schedules a task
 * with index rations.size(). gotoShowOrStopTimer is the gate for moving on: it accepts only
 * indexes above the current one. Stopping cancels the timer, removes the overlay and shuts the
 * scheduler down.
 */
package com.pelroro.voicechanger.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelroro.voicechanger.R;
import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.controller.CountryHelper;
import com.pelroro.voicechanger.controller.VoicechangerCore;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.controller.count.AdsCount;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.itl.VoicechangerCoreListener;
import com.pelroro.voicechanger.model.PlatformInfo;
import com.pelroro.voicechanger.model.obj.Ration;
import com.pelroro.voicechanger.util.L;
import com.pelroro.voicechanger.util.ScheduledTaskExecutor;
import com.pelroro.voicechanger.util.VoicechangerRequestDomain;
import com.pelroro.voicechanger.util.VoicechangerUtilTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The splash ad: finds the splash config (ad type 12), then tries its rations in turn, each with
 * ROTATE_TIME to get ready; the first ready one is shown over the screen for SHOW_TIME. A ration's
 * key may carry its S2S ids ("s2s_sid", "s2s_key", "s2s_type") and third-party impression and
 * click URLs ("imp", "click").
 */
public class VoicechangerSplashCore implements VoicechangerConfigInterface {

	static int ROTATE_TIME = 5000;
	static int SHOW_TIME = 5000;

	AdsCount adsCount;

	private final WeakReference<Activity> activityReference;
	private final ScheduledTaskExecutor scheduler = new ScheduledTaskExecutor();
	private final VoicechangerConfigCenter configCenter;
	private final SplashCountSender countSender = new SplashCountSender();
	/**
	 * Stays empty when start finds no config; then gotoShowOrStopTimer(0) fails 0 < 0 and stops at
	 * once.
	 */
	private List<Ration> rations = new ArrayList<Ration>();
	/**
	 * Starts at -1 so the first call, gotoShowOrStopTimer(0), passes its rotation > this.rotation
	 * check.
	 */
	private int rotation = -1;
	private Timer timer;
	/**
	 * The view the current ration's adapter produced. It is cleared when each ration starts, and
	 * ReadytoShow shows nothing while it is null.
	 */
	private ViewGroup readyView;
	private FrameLayout shown;

	public VoicechangerSplashCore(Activity activity) {
		activityReference = new WeakReference<Activity>(activity);
		configCenter = new VoicechangerConfigCenter(activity.getString(R.string.ad_app_id), 12, 0, CountryHelper.getCountry(activity));
	}

	public void start() {
		scheduler.execute(new Runnable() {
			public void run() {
				VoicechangerCore.runConfigChain(VoicechangerSplashCore.this);
				if (configCenter.adsMogoConfigDataList.size() > 0) {
					rations = configCenter.adsMogoConfigDataList.getCurConfigData().getRationList();
				}
				gotoShowOrStopTimer(0);
			}
		});
	}

	/**
	 * Counts the exrequest of the ration and starts its splash adapter, or rotates on when this
	 * app holds none.
	 */
	void handleRation(Ration ration, Context context) {
		// Captured up front so the listener and the timer task carry this ration's index even
		// after rotation moves on.
		final int current = rotation;
		readyView = null;
		adsCount = countFor(ration, context);
		// Counted here, before a next ration can replace adsCount.
		new CountExRequestTask(this, context).run();
		PlatformInfo info = VoicechangerUtilTool.getPlatformInfo(ration.type);
		final VoicechangerAdapter adapter = VoicechangerCore.createAdapter(this, ration, null, new RationListener(current, ration),
				info.splashApiAdapter, info.splashSdkAdapter);
		// This network type has no splash adapter here, so the core moves to the next index at
		// once, without arming a timer.
		if (adapter == null) {
			gotoShowOrStopTimer(current + 1);
			return;
		}
		// Armed before the adapter starts, so a task for the next index is pending even if the
		// adapter never answers.
		restartTimer(new RotateTimerTask(this, current + 1), ROTATE_TIME);
		Activity activity = activityReference.get();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					adapter.handle();
				}
			});
		}
	}

	private AdsCount countFor(Ration ration, Context context) {
		AdsCount count = new AdsCount(context);
		count.setAid(configCenter.getAppid());
		count.setNid(ration.nid);
		count.setType(String.valueOf(ration.type));
		count.setAdtype(12);
		count.setCn(configCenter.getCountryCode());
		count.setThirdDomain(VoicechangerRequestDomain.getThirdDomain());
		// ration.key is optional JSON; when it does not parse as an object, the S2S ids and URL
		// lists stay unset.
		try {
			JSONObject key = new JSONObject(ration.key);
			// The null fallback makes an absent field null rather than an empty string.
			count.setS2sSid(key.optString("s2s_sid", null));
			count.setS2sKey(key.optString("s2s_key", null));
			count.setS2sType(key.optString("s2s_type", null));
			count.setImpList(strings(key.optJSONArray("imp")));
			count.setClickList(strings(key.optJSONArray("click")));
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "splash ration key is no json");
		}
		return count;
	}

	/**
	 * A missing array gives null rather than an empty list; ["a","b"] gives [a, b].
	 */
	private static List<String> strings(JSONArray array) throws Exception {
		if (array == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getString(i));
		}
		return list;
	}

	/**
	 * A cancelled Timer cannot take new tasks, so each restart needs a fresh one; the lock makes
	 * the swap atomic.
	 */
	private synchronized void restartTimer(RotateTimerTask task, long delay) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(task, delay);
	}

	/**
	 * Shows the ready ration over the screen and counts the impression; a tap counts the click.
	 */
	void ReadytoShow(Ration ration) {
		final Activity activity = activityReference.get();
		if (activity == null || readyView == null) {
			return;
		}
		// Copied so the click and the impression count this ration even after a later ration
		// replaces adsCount.
		final AdsCount count = adsCount;
		shown = new FrameLayout(activity);
		shown.addView(readyView);
		shown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scheduler.execute(new Runnable() {
					public void run() {
						countSender.countClick(count, activity);
					}
				});
			}
		});
		activity.addContentView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scheduler.execute(new Runnable() {
			public void run() {
				countSender.countImpression(count, activity);
			}
		});
		// rations.size() is one past the last index, and gotoShowOrStopTimer given that index
		// takes its stop path.
		restartTimer(new RotateTimerTask(this, rations.size()), SHOW_TIME);
	}

	/**
	 * Goes to the ration at rotation, or stops when none is left.
	 */
	synchronized void gotoShowOrStopTimer(int rotation) {
		// Drops stale or repeated moves: with rotation at 2, a late failure of ration 1 passing 2
		// is ignored, while 3 goes ahead.
		if (rotation <= this.rotation) {
			return;
		}
		this.rotation = rotation;
		Activity activity = activityReference.get();
		// With 3 rations, indexes 0 to 2 start a RationContextTask; index 3, or a lost activity,
		// falls through to stopping.
		if (activity != null && rotation < rations.size()) {
			scheduler.execute(new RationContextTask(this, rations.get(rotation), activity.getApplicationContext()));
			return;
		}
		L.i("AdsMOGO SDK", "splash stops");
		if (timer != null) {
			timer.cancel();
		}
		// The removal is posted to the UI thread, which owns the view hierarchy.
		if (activity != null && shown != null) {
			final View view = shown;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					((ViewGroup) view.getParent()).removeView(view);
				}
			});
		}
		scheduler.shutdown();
	}

	/**
	 * Hears the adapter of the ration at one rotation; a late answer after the core moved on is
	 * dropped.
	 */
	private final class RationListener implements VoicechangerCoreListener {
		private final int current;
		private final Ration ration;

		RationListener(int current, Ration ration) {
			this.current = current;
			this.ration = ration;
		}

		public void requestAdSuccess(ViewGroup view, int type) {
			Activity activity = activityReference.get();
			// Holding the core's lock makes the stale check, the timer cancel and the readyView
			// write atomic with gotoShowOrStopTimer.
			synchronized (VoicechangerSplashCore.this) {
				if (current != rotation || activity == null) {
					return;
				}
				timer.cancel();
				// A null view keeps any view already given to addMogoView.
				if (view != null) {
					readyView = view;
				}
			}
			activity.runOnUiThread(new RationTask(VoicechangerSplashCore.this, ration));
		}

		public void requestAdSuccess(ViewGroup view, int type, int width, int height) {
			requestAdSuccess(view, type);
		}

		/**
		 * A failure asks for the next index, and the call is ignored if the core is already at or
		 * past current + 1.
		 */
		public void requestAdFail(ViewGroup view) {
			gotoShowOrStopTimer(current + 1);
		}
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public ScheduledTaskExecutor getScheduler() {
		return scheduler;
	}

	@Override
	public VoicechangerConfigCenter getVoicechangerConfigCenter() {
		return configCenter;
	}

	/**
	 * The splash is shown by ReadytoShow when its adapter is ready, not when it is added.
	 */
	@Override
	public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams params) {
		// Only stores the view; the next ration clears it again.
		readyView = view;
	}

	@Override
	public boolean getIsOtherSizes() {
		return true;
	}
}
