package com.pelroro.voicechanger.controller;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapters waiting for the page they opened, keyed by the name VoicechangerWebView gets as
 * "sendClickSingleton".
 */
public class AdapterRegistry {

	private static Map<String, VoicechangerAdapter> adapterMap;

	public static synchronized void ensureInitialized() {
		if (adapterMap == null) {
			adapterMap = new ConcurrentHashMap<String, VoicechangerAdapter>();
		}
	}

	public static Map<String, VoicechangerAdapter> getAdapterMap() {
		ensureInitialized();
		return adapterMap;
	}
}
