/*
 * Holds what every ad adapter shares: its ration, weak references to the config interface and the
 * core, the listener it reports results to, and two timers. startTimer arms a one-shot
 * RequestTimeoutTask that shoutdownTimer cancels; startFullTimer also arms the stale timer that
 * clearCache cancels. sendInterstitialRequestResult ends the request timer and reports to the core
 * listener, dropping the listener after a failure.
 */
package com.pelroro.voicechanger.adapter;

import com.pelroro.voicechanger.controller.VoicechangerCore;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.itl.VoicechangerCoreListener;
import com.pelroro.voicechanger.itl.VoicechangerInterstitialCloseedListener;
import com.pelroro.voicechanger.model.obj.Ration;
import com.pelroro.voicechanger.util.L;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Base of the ad network adapters. VoicechangerCore builds one for a ration, hands it its listener
 * and itself, then calls handle(); the adapter answers through adsMogoCoreListener.
 */
public abstract class VoicechangerAdapter {

	/**
	 * Milliseconds a request may take before requestTimeOut.
	 */
	public static int TIMEOUT_TIME = 30000;

	/**
	 * Milliseconds a full-screen ad stays valid before onStaleDatedTimeOut.
	 */
	static long STALE_DATED_TIME = 30 * 60 * 1000;

	public WeakReference<VoicechangerConfigInterface> adsMogoConfigInterfaceReference;
	/**
	 * Starts as a reference to null, so get() returns null rather than throwing before the core
	 * sets it.
	 */
	public WeakReference<VoicechangerCore> adsMogoCoreReference = new WeakReference<VoicechangerCore>(null);
	public VoicechangerCoreListener adsMogoCoreListener;
	public VoicechangerInterstitialCloseedListener adsMogoInterstitialCloseedListener;

	private Ration ration;
	/**
	 * The pending request timeout; null when none is armed.
	 */
	private Timer timer;
	private Timer staleDatedTimer;

	public VoicechangerAdapter(VoicechangerConfigInterface configInterface, Ration ration) {
		this.adsMogoConfigInterfaceReference = new WeakReference<VoicechangerConfigInterface>(configInterface);
		this.ration = ration;
	}

	public Ration getRation() {
		return ration;
	}

	public abstract void handle();

	public abstract Ration click();

	public abstract void finish();

	public void startTimer() {
		startTimer(TIMEOUT_TIME);
	}

	/**
	 * The earlier timer is cancelled first, so at most one timeout is pending. A new Timer is
	 * built each time because a cancelled java.util.Timer cannot schedule again.
	 */
	public synchronized void startTimer(long delay) {
		shoutdownTimer();
		timer = new Timer();
		timer.schedule(new RequestTimeoutTask(this), delay);
	}

	/**
	 * For full-screen ads: the request timer, and the timer after which a loaded ad is stale.
	 */
	public synchronized void startFullTimer() {
		startTimer();
		if (staleDatedTimer != null) {
			staleDatedTimer.cancel();
		}
		staleDatedTimer = new Timer();
		// STALE_DATED_TIME is 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes.
		staleDatedTimer.schedule(new StaleDatedTimeoutTask(this), STALE_DATED_TIME);
	}

	public synchronized void shoutdownTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "request time out:" + (ration == null ? "" : ration.name));
	}

	public void onStaleDatedTimeOut() {
		L.d("AdsMOGO SDK", "ad is stale dated:" + (ration == null ? "" : ration.name));
		// clearCache cancels the stale timer and drops it.
		clearCache();
	}

	public void showInterstitialAd() {
		L.d("AdsMOGO SDK", "showInterstitialAd");
	}

	public synchronized void clearCache() {
		if (staleDatedTimer != null) {
			staleDatedTimer.cancel();
			staleDatedTimer = null;
		}
	}

	public void onPageComplete() {
	}

	public void sendInterstitialRequestResult(boolean success) {
		shoutdownTimer();
		// The listener is read once into a local, so it cannot become null between the check and
		// the call.
		VoicechangerCoreListener listener = adsMogoCoreListener;
		if (listener == null) {
			return;
		}
		if (success) {
			listener.requestAdSuccess(null, ration.type);
		} else {
			// It is cleared only on failure, so a second result after a failure is not reported.
			adsMogoCoreListener = null;
			listener.requestAdFail(null);
		}
	}

	public void sendInterstitialShowSucceed() {
		L.d("AdsMOGO SDK", "interstitial shown:" + ration.name);
	}

	public void sendInterstitialClickCount() {
		// If the core has been collected, the click is not counted.
		VoicechangerCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(ration);
		}
	}

	public void sendInterstitialCloseed(boolean isClickClose) {
		if (adsMogoInterstitialCloseedListener != null) {
			adsMogoInterstitialCloseedListener.onInterstitialCloseed(isClickClose);
		}
	}
}
