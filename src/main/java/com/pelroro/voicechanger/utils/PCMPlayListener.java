/*
 * Callback interface with a single notification for playback having reached its end.
 */
package com.pelroro.voicechanger.utils;

public interface PCMPlayListener {

	public void onPlayToEnd();
}
