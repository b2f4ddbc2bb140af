/*
 * Keeps configs as JSON strings in the private preferences file voicechanger_ad_config, under the
 * key appId + adType + country; for example app id "abc", type "2" and country "CN" give "abc2CN".
 * loadAdapterList returns the ad_adapters array as a fixed-size list.
 */
package com.pelroro.voicechanger.av;

import android.app.Activity;
import android.content.Context;

import com.pelroro.voicechanger.R;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigData;

import java.util.Arrays;
import java.util.List;

/**
 * Stored configs (private preferences, keyed by app id + ad type + country) and the adapter
 * classes this app holds (the string array ad_adapters).
 */
public class ActivityConfigHelper {

	private static final String PREFERENCES = "voicechanger_ad_config";

	public static VoicechangerConfigData loadConfigData(Activity activity, String appId, String adType, String country) {
		// A missing key returns null without parsing.
		String json = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(appId + adType + country, null);
		return json == null ? null : VoicechangerConfigData.parse(json);
	}

	public static void saveConfigData(Activity activity, String appId, String adType, String country, String json) {
		// commit writes at once; its success flag is ignored.
		activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(appId + adType + country, json).commit();
	}

	public static List<String> loadAdapterList(Activity activity) {
		return Arrays.asList(activity.getResources().getStringArray(R.array.ad_adapters));
	}
}
