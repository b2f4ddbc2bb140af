/*
 * Timer task that calls the adapter's onStaleDatedTimeOut when it fires, so a scheduled Timer can
 * mark the adapter stale.
 */
package com.pelroro.voicechanger.adapter;

import java.util.TimerTask;

/**
 * 
 * Adapter过期任务类
 * 
 */
final class StaleDatedTimeoutTask extends TimerTask {
	
	private VoicechangerAdapter adapter;
	
	StaleDatedTimeoutTask(VoicechangerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		this.adapter.onStaleDatedTimeOut();
	}
}
