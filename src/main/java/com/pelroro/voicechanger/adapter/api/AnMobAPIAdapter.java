/*
 * Banner adapter for ration type 39. handle checks the config interface, activity and scheduler,
 * accepts only ad type 2, starts the request timeout, places an empty RelativeLayout sized from
 * 320 by 50 in the banner and hands a ResponseHandlerRunnable to the scheduler. requestAd fetches
 * the JSON into adData. notifyResult stops the timer and reports once to the core listener, then
 * drops the listener so a timeout and a late answer cannot both report.
 */
package com.pelroro.voicechanger.adapter.api;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.controller.VoicechangerNetWorkHelper;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.model.obj.AxPxIxAxD;
import com.pelroro.voicechanger.model.obj.Ration;
import com.pelroro.voicechanger.util.L;
import com.pelroro.voicechanger.util.ScheduledTaskExecutor;
import com.pelroro.voicechanger.util.VoicechangerScreenCalc;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Banner of network 39: the ad server answers {"status":"0", ...}; any other status shows nothing.
 */
public class AnMobAPIAdapter extends VoicechangerAdapter {

	static String adUrlFormat = "http://api.anmob.com/ad?key=%s";

	private Activity activity;
	AxPxIxAxD adData;
	RelativeLayout adView;

	public AnMobAPIAdapter(VoicechangerConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		VoicechangerConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		// Each missing piece makes handle return silently, with no report and no timer.
		if (configInterface == null) return;
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) return;
		activity = activityReference.get();
		if (activity == null) return;
		ScheduledTaskExecutor scheduler = configInterface.getScheduler();
		if (scheduler == null) return;
		// Any other ad type fails at once.
		if (configInterface.getVoicechangerConfigCenter().getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
			return;
		}
		// The timer starts before the request is queued, so a request that hangs ends through
		// requestTimeOut.
		startTimer();
		double density = VoicechangerScreenCalc.getDensity(activity);
		adView = new RelativeLayout(activity);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				VoicechangerScreenCalc.convertToScreenPixels(320, density), VoicechangerScreenCalc.convertToScreenPixels(50, density));
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		configInterface.addMogoView(adView, rlp);
		// A true result from execute is reported as a failure right away.
		if (scheduler.execute(new ResponseHandlerRunnable(this, this, getRation()))) {
			notifyResult(false, null);
		}
	}

	/**
	 * Fills adapter.adData from the ad server; a failed request leaves status "-1".
	 */
	static void requestAd(AnMobAPIAdapter adapter, String key) {
		AxPxIxAxD ad = new AxPxIxAxD();
		// Preset so that any exception leaves a status other than "0". getString requires
		// "status", while the optString fields become "" when missing.
		ad.status = "-1";
		try {
			JSONObject json = new JSONObject(new VoicechangerNetWorkHelper().getContentByGetType(
					String.format(adUrlFormat, URLEncoder.encode(key, "UTF-8"))));
			ad.status = json.getString("status");
			ad.id = json.optString("id");
			ad.text = json.optString("text");
			ad.img = json.optString("img");
			ad.link_Url = json.optString("link_url");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "AnMob request err:" + e);
		}
		// Set even after a failure, so the caller can read the status.
		adapter.adData = ad;
	}

	void notifyResult(boolean b, ViewGroup viewGroup) {
		shoutdownTimer();
		// Reports only while the activity is alive and the listener is unused; for example, a
		// timeout that fires after a success finds the listener null and does nothing.
		if (activity != null && !activity.isFinishing() && adsMogoCoreListener != null) {
			if (b) {
				adsMogoCoreListener.requestAdSuccess(viewGroup, 39);
			} else {
				adsMogoCoreListener.requestAdFail(viewGroup);
			}
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		// Fails with the placed adView.
		notifyResult(false, adView);
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "AnMob finish");
	}
}
