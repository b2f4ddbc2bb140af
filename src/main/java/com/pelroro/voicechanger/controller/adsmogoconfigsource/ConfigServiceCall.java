package com.pelroro.voicechanger.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.pelroro.voicechanger.av.ActivityConfigHelper;
import com.pelroro.voicechanger.controller.VoicechangerNetWorkHelper;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.util.L;

import java.net.URLEncoder;

/**
 * Fetches a config from the config server. The server answers nothing when the timestamp sent is
 * still its newest.
 */
public class ConfigServiceCall {

	static String configUrlFormat = "http://cfg.adsmogo.net/GetInfo.ashx?appid=%s&adtype=%s&country=%s&timestamp=%s";

	private VoicechangerConfigInterface configInterface;
	private String timeStamp;

	public ConfigServiceCall(VoicechangerConfigInterface configInterface, String timeStamp) {
		this.configInterface = configInterface;
		this.timeStamp = timeStamp;
	}

	/**
	 * The new config, also stored for ActivityConfigHelper.loadConfigData; null when there is
	 * nothing new or the fetch fails.
	 */
	public VoicechangerConfigData fetchConfigData() {
		VoicechangerConfigCenter center = configInterface.getVoicechangerConfigCenter();
		try {
			String url = String.format(configUrlFormat, URLEncoder.encode(center.getAppid(), "UTF-8"),
					center.getAdType(), center.getCountryCode(), URLEncoder.encode(timeStamp, "UTF-8"));
			String json = new VoicechangerNetWorkHelper().getContentByGetType(url);
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			VoicechangerConfigData data = VoicechangerConfigData.parse(json);
			Activity activity = configInterface.getActivityReference().get();
			if (data != null && activity != null) {
				ActivityConfigHelper.saveConfigData(activity, center.getAppid(), center.getAdType() + "", center.getCountryCode(), json);
			}
			return data;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "ConfigServiceCall err:" + e);
			return null;
		}
	}
}
