/*
 * Reports one splash-ad exrequest count. run() takes adsCount.clone() from the core, builds a GET
 * URL from its ids and the device country, and sends it, logging the status code. The request is
 * inside the try, so any exception is logged at debug level and never reaches whatever runs this
 * task.
 */
package com.pelroro.voicechanger.splash;

import android.content.Context;

import com.pelroro.voicechanger.controller.CountryHelper;
import com.pelroro.voicechanger.controller.VoicechangerNetWorkHelper;
import com.pelroro.voicechanger.controller.count.AdsCount;
import com.pelroro.voicechanger.util.L;
import com.pelroro.voicechanger.util.VoicechangerRequestDomain;

/**
 * 上报开屏广告的exrequest统计
 */
final class CountExRequestTask implements Runnable {
	private VoicechangerSplashCore core;
	private Context context;

	CountExRequestTask(VoicechangerSplashCore core, Context context) {
		this.core = core;
		this.context = context;
	}

	@Override
	public final void run() {
		// Every URL field below is read from this clone rather than from core.adsCount directly.
		AdsCount adsCount = core.adsCount.clone();
		try {
			L.i("AdsMOGO SDK", "VoicechangerSplashCount countExrequest finish start");

			StringBuilder builder = new StringBuilder();
			builder.append("http://req.");
			builder.append(VoicechangerRequestDomain.getSecondDomain());
			builder.append(VoicechangerRequestDomain.getThirdDomains().get(0));
			builder.append("/exrequest.ashx");
			builder.append("?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s");
			
			// Fills the eight %s slots in order: appid, nid, appver fixed at 331, country, type,
			// adtype 12, and 0 for both download and favorite.
			String url = String.format(builder.toString(), adsCount.getAid(),
					adsCount.getNid(), 331, CountryHelper.getCountry(context), adsCount.getType(), 12, 0, 0);

			L.i("AdsMOGO SDK", "VoicechangerSplashCount countExrequest finish url" + url+ ", code-->"
							+ new VoicechangerNetWorkHelper().getStatusCodeByGetType(url));
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "VoicechangerSplashCount countExrequest e :" + e.getMessage());
		}
	}
}
