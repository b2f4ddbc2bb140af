/*
 * A banner container that is also the config interface the ad code calls back through, supplying
 * the weakly held activity, its own scheduler and a config center built from ad_app_id and the
 * device country. The constructor queues the config chain on the scheduler, and if it yields any
 * config, core.start is posted. Adapters place their view with addMogoView, which replaces
 * whatever was shown. A touch-down anywhere in the layout counts as a click on the current ad
 * without consuming the touch.
 */
package com.pelroro.voicechanger.av;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelroro.voicechanger.R;
import com.pelroro.voicechanger.controller.CountryHelper;
import com.pelroro.voicechanger.controller.VoicechangerCore;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.util.ScheduledTaskExecutor;

import java.lang.ref.WeakReference;

/**
 * The banner: finds the banner config (memory, then storage, then server) on its scheduler, then
 * lets VoicechangerCore fill it with ads.
 */
public class VoicechangerLayout extends RelativeLayout implements VoicechangerConfigInterface {

	private WeakReference<Activity> activityReference;
	private ScheduledTaskExecutor scheduler = new ScheduledTaskExecutor();
	private VoicechangerConfigCenter configCenter;
	final VoicechangerCore core;

	public VoicechangerLayout(Activity activity) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		configCenter = new VoicechangerConfigCenter(activity.getString(R.string.ad_app_id), 2, 0, CountryHelper.getCountry(activity));
		core = new VoicechangerCore(this);
		scheduler.execute(new Runnable() {
			public void run() {
				VoicechangerCore.runConfigChain(VoicechangerLayout.this);
				// With an empty list the core is never started and no banner appears.
				if (configCenter.adsMogoConfigDataList.size() > 0) {
					// Runs once the layout is attached, when the ads' handler exists.
					post(new Runnable() {
						public void run() {
							core.start();
						}
					});
				}
			}
		});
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

	@Override
	public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams params) {
		removeAllViews();
		addView(view, params);
	}

	@Override
	public boolean getIsOtherSizes() {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			core.onClickAd();
		}
		// Returning false passes the touch on, so the ad view below still gets its tap.
		return false;
	}
}
