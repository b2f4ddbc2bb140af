/*
 * Callback receiving a current position and a total size whenever SoundTouchAgent reports
 * progress.
 */
package com.pelroro.voicechanger.utils;

public interface ChangedProgressListener {
	public void onChangedProgressUpdate(int currentPos, int totalSize);
}
