/*
 * Reports the connection kind to the page as a string; it registers nothing, so stopAllListeners
 * is empty.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelroro.voicechanger.mriad.view.VoicechangerRMWebView;

public class VoicechangerNetworkController extends VoicechangerController {

	public VoicechangerNetworkController(VoicechangerRMWebView rmView, Context context) {
		super(rmView, context);
	}

	/**
	 * "wifi", "cell" or "offline".
	 */
	public String getNetwork() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as offline.
		if (info == null || !info.isConnected()) {
			return "offline";
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as cell.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cell";
	}

	@Override
	public void stopAllListeners() {
	}
}
