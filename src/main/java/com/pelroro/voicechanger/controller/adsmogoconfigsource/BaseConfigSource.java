package com.pelroro.voicechanger.controller.adsmogoconfigsource;

import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;

/**
 * One link of the config chain: refreshConfig looks in its own place and hands on to nextSource.
 */
public abstract class BaseConfigSource {

	protected VoicechangerConfigInterface configInterface;
	public BaseConfigSource nextSource;

	public BaseConfigSource(VoicechangerConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	public abstract void refreshConfig();
}
