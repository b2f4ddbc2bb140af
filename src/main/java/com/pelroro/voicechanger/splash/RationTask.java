/*
 * Captures a Ration so that core.ReadytoShow can be run later by whatever executes this Runnable.
 */
package com.pelroro.voicechanger.splash;

import com.pelroro.voicechanger.model.obj.Ration;

final class RationTask implements Runnable {
	private VoicechangerSplashCore core;
	private Ration ration;

	public RationTask(VoicechangerSplashCore core, Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	@Override
	public final void run() {
		core.ReadytoShow(ration);
	}
}
