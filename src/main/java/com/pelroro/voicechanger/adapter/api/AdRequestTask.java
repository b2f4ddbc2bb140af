/*
 * Runs off the UI thread: it collects device and screen fields, fills
 * APIAdapter.adRequestUrlFormat with them URL-encoded, fetches the answer and lets
 * APIAdapter.parseAdJson fill owner.adData. When an ad results, it builds the ad's HTML and
 * switches to the UI thread, where target shows it and reports success. An exception reports
 * failure instead, while a missing ad reports nothing. owner supplies the activity, config and ad
 * state, and target shows the ad and reports it.
 */
package com.pelroro.voicechanger.adapter.api;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelroro.voicechanger.controller.VoicechangerNetWorkHelper;
import com.pelroro.voicechanger.controller.deviceinfo.DeviceInfo;
import com.pelroro.voicechanger.controller.deviceinfo.DeviceInfoCollector;
import com.pelroro.voicechanger.model.obj.AxPxIxAxD;
import com.pelroro.voicechanger.model.obj.Ration;
import com.pelroro.voicechanger.util.GetUserInfo;
import com.pelroro.voicechanger.util.L;
import com.pelroro.voicechanger.util.VoicechangerScreenCalc;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * Asks the API ad server for a banner with the device's fields, and shows what it answers.
 */
final class AdRequestTask implements Runnable {

	private APIAdapter owner;
	private APIAdapter target;
	private Ration ration;

	AdRequestTask(APIAdapter owner, APIAdapter target, Ration ration) {
		this.owner = owner;
		this.target = target;
		this.ration = ration;
	}

	/**
	 * Link, image and text are each escaped with htmlEncode, so quotes or angle brackets in them
	 * cannot break the markup; for example "A&B" becomes "A&amp;B".
	 */
	static String bannerHtml(AxPxIxAxD ad) {
		return "<html><body style=\"margin:0\"><a href=\"" + TextUtils.htmlEncode(ad.link_Url) + "\"><img src=\""
				+ TextUtils.htmlEncode(ad.img) + "\"/>" + TextUtils.htmlEncode(ad.text) + "</a></body></html>";
	}

	private static String encode(Object value) throws Exception {
		// null becomes an empty string; for example "a b" encodes as "a+b".
		return value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8");
	}

	@Override
	public final void run() {
		final Activity activity = owner.activity;
		try {
			DeviceInfo info = new DeviceInfoCollector(activity).getInfo();
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			double density = VoicechangerScreenCalc.getDensity(activity);
			// info may be null; each field taken from it then falls back to an empty string.
			boolean known = info != null;
			// The arguments must stay in the order of adRequestUrlFormat's placeholders; the SD
			// card flag is 1 when a card path exists, else 0.
			String url = String.format(APIAdapter.adRequestUrlFormat, encode(owner.configCenter.getAppid()),
					VoicechangerScreenCalc.convertToScreenPixels(320, density), VoicechangerScreenCalc.convertToScreenPixels(50, density),
					encode(GetUserInfo.getImei(activity)), encode(GetUserInfo.getIDByMAC(activity)), encode(owner.sdkVersion),
					encode(known ? info.subscriberId : ""), encode(known ? info.networkType : ""), encode(known ? info.networkOperator : ""),
					encode(Build.MANUFACTURER), encode(Build.MODEL), encode(Build.VERSION.RELEASE), metrics.widthPixels, metrics.heightPixels,
					encode(Locale.getDefault().getLanguage()), encode(APIAdapter.userAgent), encode(known ? info.cid : ""),
					encode(known ? info.lac : ""), TextUtils.isEmpty(GetUserInfo.getSDcardPath()) ? 0 : 1, density,
					encode(activity.getPackageName()), encode(ration.nid), encode(GetUserInfo.getAndroidId(activity)));
			String json = new VoicechangerNetWorkHelper().getContentByGetType(url);
			// Reset before parsing, so an ad from an earlier request is not shown again when this
			// answer holds none.
			owner.adData = null;
			APIAdapter.parseAdJson(owner, json);
			if (owner.adData == null) {
				return;
			}
			// Kept for the later click.
			owner.clickUrl = owner.adData.link_Url;
			final String html = bannerHtml(owner.adData);
			// The view work has to happen on the UI thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					APIAdapter.showBanner(target, html);
					APIAdapter.sendRequestResult(target, true, target.webView);
				}
			});
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "API request err:" + e);
			// Failure is reported from this background thread.
			APIAdapter.sendRequestResult(target, false, null);
		}
	}
}
