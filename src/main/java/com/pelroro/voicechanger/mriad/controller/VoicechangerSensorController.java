/*
 * Passes each shake from a ShakeDetector to the page by injecting
 * window.mogoview.fireShakeEvent(). The detector is created and wired in the constructor and is
 * released only through stopAllListeners.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.content.Context;

import com.pelroro.voicechanger.mriad.view.VoicechangerRMWebView;
import com.pelroro.voicechanger.util.OnShakeListener;
import com.pelroro.voicechanger.util.ShakeDetector;

/**
 * Tells the page of each shake of the device, until stopAllListeners.
 */
public class VoicechangerSensorController extends VoicechangerController {

	private ShakeDetector shakeDetector;

	public VoicechangerSensorController(final VoicechangerRMWebView rmView, Context context) {
		super(rmView, context);
		shakeDetector = new ShakeDetector(context);
		shakeDetector.setShakeListener(new OnShakeListener() {
			public void onShake() {
				rmView.injectJavaScript("window.mogoview.fireShakeEvent();");
			}
		});
	}

	@Override
	public void stopAllListeners() {
		// Until this runs, each shake keeps injecting JavaScript into rmView.
		shakeDetector.stopListening();
	}
}
