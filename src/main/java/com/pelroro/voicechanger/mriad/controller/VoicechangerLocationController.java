/*
 * Tells the page whether location can be used; it registers no listeners, so stopAllListeners has
 * nothing to stop.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.content.Context;
import android.location.LocationManager;

import com.pelroro.voicechanger.mriad.view.VoicechangerRMWebView;

public class VoicechangerLocationController extends VoicechangerController {

	public VoicechangerLocationController(VoicechangerRMWebView rmView, Context context) {
		super(rmView, context);
	}

	/**
	 * Whether the device has a location provider turned on.
	 */
	public boolean allowLocationServices() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// getProviders(true) lists only enabled providers, so an empty list means location is off.
		return manager != null && !manager.getProviders(true).isEmpty();
	}

	@Override
	public void stopAllListeners() {
	}
}
