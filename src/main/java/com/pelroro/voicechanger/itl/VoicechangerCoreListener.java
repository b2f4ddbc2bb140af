package com.pelroro.voicechanger.itl;

import android.view.ViewGroup;

/**
 * How an adapter tells the core the result of its request; type is the network type.
 */
public interface VoicechangerCoreListener {

	void requestAdSuccess(ViewGroup view, int type);

	void requestAdSuccess(ViewGroup view, int type, int width, int height);

	void requestAdFail(ViewGroup view);
}
