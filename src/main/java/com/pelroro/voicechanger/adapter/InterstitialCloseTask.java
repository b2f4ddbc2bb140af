/*
 * Timer task that stops the adapter's close timer and reports the interstitial as closed (false)
 * when the platform never reported a close itself.
 */
package com.pelroro.voicechanger.adapter;

import com.pelroro.voicechanger.util.L;

import java.util.TimerTask;

final class InterstitialCloseTask extends TimerTask {

	private VoicechangerInterstitialCustomEventPlatformAdapter adapter;
	InterstitialCloseTask(VoicechangerInterstitialCustomEventPlatformAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		L.d("AdsMOGO SDK", "VoicechangerInterstitialCustomEventPlatform colseedTimeOut");
		adapter.cancelCloseTimer();
		adapter.sendInterstitialCloseed(false);
	}
}
