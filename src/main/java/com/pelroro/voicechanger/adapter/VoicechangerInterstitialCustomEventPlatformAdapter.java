/*
 * Base for interstitial adapters whose ad work lives in subclasses. handle starts the full timer
 * and calls startRequestInterstitialAd, and the subclass reports back through the notify methods,
 * each mapped to a request result, show, click or close call. A reported show arms a 90-second
 * close timer held in closeTimer and shared with InterstitialCloseTask; a real close or the timer
 * firing each cancel it and send the close with false. Credentials are read from the ration key as
 * a JSON object.
 */
package com.pelroro.voicechanger.adapter;

import android.app.Activity;

import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.model.obj.Ration;
import com.pelroro.voicechanger.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

abstract public class VoicechangerInterstitialCustomEventPlatformAdapter extends VoicechangerAdapter {

	/**
	 * Holds at most one pending close timer and is null when none is armed; only the show callback
	 * creates it.
	 */
	private Timer closeTimer = null;
	
	public VoicechangerInterstitialCustomEventPlatformAdapter(
			VoicechangerConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform start,name:" + ration.name);
	}
	
	/**
	 * Parses the ration key as JSON on every call; a key that isn't JSON or lacks the entry is
	 * logged and yields the empty string.
	 */
	private String getJsonValue(String key) {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform getAPPID");
		String appkey = "";
		try {
			appkey = new JSONObject(getRation().key).getString(key);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
		}
		return appkey;
	}
	
	public String getAPPID_1() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform getAPPID_1");
		return getJsonValue("APPID-1");
	}
	
	public String getAPPID_2() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform getAPPID_2");
		return getJsonValue("APPID-2");
	}
	
	protected String getAdsPlatformName() {
		String name = "";
		if (getRation() != null) {
			name = getRation().name;
		}
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform getAdsPlatformName:" + name);
		return name;
	}
	
	@Override
	public void handle() {
		// The timer starts first so it also covers the time spent inside
		// startRequestInterstitialAd.
		this.startFullTimer();
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform startRequestInterstitialAd");
		this.startRequestInterstitialAd();
	}
	
	/**
	 * ad platform interface
	 */
	protected void notifyAdsmogoAdRequestAdSuccess() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		this.sendInterstitialRequestResult(true);
	}
	
	/**
	 * ad platform interface
	 */
	protected void notifyAdsmogoAdRequestAdFail() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		this.sendInterstitialRequestResult(false);
	}
	
	/**
	 * ad platform interface
	 */
	protected void notifyAdsmogoAdShowSuccess() {
		this.sendInterstitialShowSucceed();
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform startColseedTimer");
		// Any earlier timer is cancelled first, so a repeated show never leaves two timers that
		// would each send a close.
		this.cancelCloseTimer();
		this.closeTimer = new Timer();
		// If no close arrives within 90000 ms, InterstitialCloseTask cancels this timer and sends
		// the close itself.
		this.closeTimer.schedule(new InterstitialCloseTask(this), 90000);
	}
	
	/**
	 * ad platform interface
	 */
	protected void notifyAdsmogoAdClicked() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
		this.sendInterstitialClickCount();
	}
	
	/**
	 * ad platform interface
	 */
	protected void notifyAdsmogoAdCloseed() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
		
		// Cancelled before sending so the close task cannot fire later and send a second close.
		this.cancelCloseTimer();
		this.sendInterstitialCloseed(false);
	}
	
	/**
	 * Does nothing when no timer is armed; package-private so InterstitialCloseTask can stop the
	 * timer that ran it.
	 */
	final void cancelCloseTimer() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform shoutdownColseedTimer");
		if (this.closeTimer != null) {
			this.closeTimer.cancel();
			this.closeTimer = null;
		}
	}
	
	/**
	 * ad platform interface
	 */
	protected Activity getCurrActivity() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform getVoicechangerActivity");
		
		Activity activity = null;
		// Returns null if the config, its activity reference or the activity itself is gone, so
		// callers must handle null.
		VoicechangerConfigInterface configInterface = this.adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return activity;
		}
		
		WeakReference<Activity> activityReference 
			= configInterface.getActivityReference();
		if (activityReference == null) {
			return activity;
		}
		
		activity 
			= activityReference.get();
		
		return activity;
	}
	
	@Override
	public Ration click() {
		return null;
	}
	
	abstract public void startRequestInterstitialAd();
	
	@Override
	public void showInterstitialAd() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform startShowInterstitialAd");
		super.showInterstitialAd();
		this.startShowInterstitialAd();
	}
	
	abstract public void startShowInterstitialAd();
	
	@Override
	public void clearCache() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform onFinishClearCache");
		super.clearCache();
		this.onFinishClearCache();
	}
	
	abstract public void onFinishClearCache();
	
	@Override
	public void finish() {
		
	}
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ad : " + this.getAdsPlatformName() + " time out");
		// A timeout reaches listeners as a failed request, the same as
		// notifyAdsmogoAdRequestAdFail.
		this.sendInterstitialRequestResult(false);
	}

}
