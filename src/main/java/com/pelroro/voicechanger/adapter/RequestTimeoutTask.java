/*
 * Timer task that passes its firing to the adapter's requestTimeOut, so a Timer can end a slow
 * request.
 */
package com.pelroro.voicechanger.adapter;

import java.util.TimerTask;

/**
 * 
 * Adapter超时任务类
 *
 */
final class RequestTimeoutTask extends TimerTask {
	
	private VoicechangerAdapter adapter;
	
	RequestTimeoutTask(VoicechangerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		this.adapter.requestTimeOut();
	}
}
