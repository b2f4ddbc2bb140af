/*
 * Banner adapter built on the AdView in the ycm package. handle configures AdManager globally,
 * creates an AdView for the ration key, adds it centered to the host layout and starts it, and
 * this class then receives its receive and fail callbacks. Callbacks, the timeout and setup errors
 * all report through notifyResult, which stops the timer, reports once and clears the core
 * listener. Only ad type 2 is served.
 */
package com.pelroro.voicechanger.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.model.obj.Ration;
import com.pelroro.voicechanger.util.L;
import com.pelroro.voicechanger.util.VoicechangerScreenCalc;
import com.pelroro.voicechanger.ycm.android.ads.api.AdBannerListener;
import com.pelroro.voicechanger.ycm.android.ads.api.AdView;
import com.pelroro.voicechanger.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaApiAdapter extends VoicechangerAdapter implements AdBannerListener {

	private Activity activity;
	private VoicechangerConfigCenter configCenter;
	private VoicechangerConfigInterface configInterface;
	/**
	 * Becomes true only after the view is added and just before start, so the AdManager failure
	 * path always reports false.
	 */
	private boolean requestSucceeded = false;
	private AdView adView;
	
	
	public AXdXCXhXiXnXaApiAdapter(VoicechangerConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}
	
	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "ycm banner api handle");
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) return;
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) return;
		activity = activityReference.get();
		
		if (activity == null) return;
		configCenter = configInterface.getVoicechangerConfigCenter();
		if (configCenter == null) return;
		
		// If global AdManager setup throws, the request ends as a failure.
		try {
			AdManager.setAnimation(false);
			AdManager.setLocationManager((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
			AdManager.setDebugMode(false);
			AdManager.setLogMode(true);
			
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adhcina err :" + e);
			this.notifyResult(this.requestSucceeded, null);
			return;
		}
		
		try {
			if (configCenter.getAdType() == 2) {
				
				// The timer starts before the view is built, so the timeout also covers setup.
				this.startTimer();
				
				adView = new AdView(activity, this.getRation().key,
						true, false);
				RelativeLayout.LayoutParams rlp = null;
				
				double density = VoicechangerScreenCalc.getDensity(activity);
				
				// Size 0 is a fixed 320x50 banner; sizes 1 and 2 need getIsOtherSizes and
				// otherwise fail; size 3 is allowed without it. Sizes 1 to 3 wrap content and
				// follow screen rotation.
				if (configCenter.getAdSize() == 0) {
					int width = VoicechangerScreenCalc.convertToScreenPixels(320, density);
					int height = VoicechangerScreenCalc.convertToScreenPixels(50, density);
					rlp = new RelativeLayout.LayoutParams(width, height);
					
				} else if (configCenter.getAdSize() == 1) {
					if (!configInterface.getIsOtherSizes()) {
						this.notifyResult(false, adView);
						return;
					}
					AdManager.setRelateScreenRotate(activity, true);
					rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
				} else if (configCenter.getAdSize() == 2) {
					if (!configInterface.getIsOtherSizes()) {
						this.notifyResult(false, adView);
						return;
					}
					AdManager.setRelateScreenRotate(activity, true);
					rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
				} else if (configCenter.getAdSize() == 3) {
					AdManager.setRelateScreenRotate(activity, true);
					rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
				
				rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				
				this.configInterface.addMogoView(adView, rlp);
				
				this.requestSucceeded = true;
				
				// The listener is set before start so that callbacks from start reach this
				// adapter.
				adView.setAdRefreshTime(-1);
				adView.setAdBannerListener(this);
				adView.start();
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				this.notifyResult(false, null);
				return;
			}
		} catch (IllegalArgumentException e) {
			this.notifyResult(false, adView);
			L.e("AdsMOGO SDK", "ycm banner err :" + e);
		}
    }

	/**
	 * Reports only while the activity is alive and a listener remains, then drops the listener so
	 * later callbacks do nothing. A failure also drops the interstitial close listener; success
	 * passes code 21.
	 */
	private void notifyResult(boolean success, ViewGroup viewGroup) {
		this.shoutdownTimer();
		if (activity != null && !activity.isFinishing() && this.adsMogoCoreListener != null) {
			if (!success) {
				if (this.adsMogoInterstitialCloseedListener != null) {
					this.adsMogoInterstitialCloseedListener = null;
				}
				this.adsMogoCoreListener.requestAdFail(viewGroup);
			} else {
				this.adsMogoCoreListener.requestAdSuccess(viewGroup, 21);
			}
			this.adsMogoCoreListener = null;
		}
		
	}
	
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ycm banner Time out");
		// A timeout fails the request; a receive that arrives afterwards finds no listener and is
		// ignored.
		this.notifyResult(false, adView);
	}
	
	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK", "ycm banner clearCache");
		// Removes the view's children and drops the reference; the listener is cleared too, so
		// nothing reports after clearing.
		if (this.adView != null) {
			this.adView.removeAllViews();
			this.adView = null;
		}
		this.adsMogoCoreListener = null;
	}
	
	@Override
	public Ration click() {
		// Unlike APIAdapter, click returns the ration.
		return this.getRation();
	}

	@Override
	public void onClickBanner(AdView view) {
		
	}

	@Override
	public void onFailedToReceiveAd(AdView adView) {
		L.d("AdsMOGO SDK", "ycm banner onFailedToReceiveAd");
		// Reports with the stored view, then clears the drawing cache of the view passed in.
		this.notifyResult(false, this.adView);
		adView.destroyDrawingCache();
	}

	@Override
	public void onReceiveAd(AdView adView) {
		L.d_developer("AdsMOGO SDK", "ycm banner BannerAd success");
		// Success is skipped while the activity is finishing, although notifyResult checks this as
		// well.
		if (!this.activity.isFinishing()) {
			this.notifyResult(true, adView);
		}
	}
	
	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "ycm banner finish");
	}
}
