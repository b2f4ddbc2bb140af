/*
 * Process-wide gateway to the native soundtouch library, loaded when the class is first
 * initialised. Audio processing goes through the native methods, while progress reports arriving
 * at OnReportChangedProgress are passed on to every registered ChangedProgressListener.
 */
package com.pelroro.voicechanger.utils;

import java.util.ArrayList;

public class SoundTouchAgent{
	
	private static SoundTouchAgent s_soundTouch = null;
	private ArrayList<ChangedProgressListener> mChangedListener = new ArrayList<ChangedProgressListener>();
	
	static {
		System.loadLibrary("soundtouch");
	}
	private SoundTouchAgent()
	{
		LogHelper.logPrint(SoundTouchAgent.class, "construct");
	}
	
    /**
     * Creates the instance on first call; the listener list lives in that one instance.
     */
    public static SoundTouchAgent Instance() {
    	
    	if (null == s_soundTouch) {
    		s_soundTouch = new SoundTouchAgent();
    	}
    	
        return s_soundTouch;
    }
    
    public void addChangedListener(ChangedProgressListener listener){
    	mChangedListener.add(listener);
    }
    
    public void delChangedListener(ChangedProgressListener listener){
    	mChangedListener.remove(listener);
    }
    
    public void OnReportChangedProgress(int currentPos, int totalSize) {
    	// Listeners are called in the order added; one added twice is called twice, and
    	// delChangedListener removes only one occurrence.
    	for (ChangedProgressListener listener : mChangedListener) {
    		listener.onChangedProgressUpdate(currentPos, totalSize);
		}
    }
    
    /**
     * 下面是native的定义区。
     */
	public native String getVersion();
	public native void setupAudioParameters(int sampleRate, int channel);
    public native int processVoice(int arrayLength, String[] argv);
    public native void updatePitch(String pitch);
    public native void updateTempo(String tempo);
    public native void updateRate(String rate);
    public native void clear();
    public native void putSampleByBytes(byte[] buffer, int length);
    public native int getSampleByBytes(byte[] buffer, int length);
}
