package com.pelroro.voicechanger.itl;

/**
 * Hears a full-screen ad close.
 */
public interface VoicechangerInterstitialCloseedListener {

	void onInterstitialCloseed(boolean isClickClose);
}
