package com.pelroro.voicechanger.controller.adsmogoconfigsource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What config a layout asks for (app id, ad type, ad size, country), and the configs found.
 */
public class VoicechangerConfigCenter {

	/**
	 * Configs of this run, keyed by app id + ad type + country code.
	 */
	public static Map<String, VoicechangerConfigData> configDataCache = new ConcurrentHashMap<String, VoicechangerConfigData>();

	public VoicechangerConfigDataList adsMogoConfigDataList = new VoicechangerConfigDataList();

	private String appid;
	private int adType;
	private int adSize;
	private String countryCode;

	public VoicechangerConfigCenter(String appid, int adType, int adSize, String countryCode) {
		this.appid = appid;
		this.adType = adType;
		this.adSize = adSize;
		this.countryCode = countryCode;
	}

	public String getAppid() {
		return appid;
	}

	/**
	 * 2 for banners, 12 for splash ads.
	 */
	public int getAdType() {
		return adType;
	}

	public int getAdSize() {
		return adSize;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
