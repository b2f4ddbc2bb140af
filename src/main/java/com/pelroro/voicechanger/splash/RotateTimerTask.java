/*
 * Each firing asks the core to show or stop, using the rotation value fixed at construction.
 * Exceptions are caught because one thrown from a TimerTask would end the Timer's thread.
 */
package com.pelroro.voicechanger.splash;

import com.pelroro.voicechanger.util.L;

import java.util.TimerTask;

final class RotateTimerTask extends TimerTask {
	private VoicechangerSplashCore core;
	private int rotation = 0;

	public RotateTimerTask(VoicechangerSplashCore core, int rotation) {
		this.core = core;
		this.rotation = rotation;
	}

	@Override
	public final void run() {
		try {
			core.gotoShowOrStopTimer(rotation);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "solash Core RotateTimerTask err:" + e);
		}
	}
}
