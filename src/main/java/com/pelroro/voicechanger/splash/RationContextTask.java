/*
 * Holds one Ration and Context until run(), then passes them to core.handleRation, so that call
 * can be posted to another thread or queue.
 */
package com.pelroro.voicechanger.splash;

import android.content.Context;

import com.pelroro.voicechanger.model.obj.Ration;

final class RationContextTask implements Runnable {
	private VoicechangerSplashCore core;
	private Ration ration;
	private Context context;

	public RationContextTask(VoicechangerSplashCore core, Ration ration, Context context) {
		this.core = core;
		this.ration = ration;
		this.context = context;
	}

	@Override
	public final void run() {
		core.handleRation(ration, this.context);
	}
}
