/*
 * Sends splash-ad impression and click reports as HTTP GET requests. countImpression calls the
 * exmet endpoint and then each third-party impression URL. countClick calls the click endpoint
 * with a hex header, then each third-party click URL, then an optional server-to-server click.
 * Each network step has its own catch, so a failure in one report is logged and the later ones
 * still run.
 */
package com.pelroro.voicechanger.splash;

import android.content.Context;
import android.text.TextUtils;

import com.pelroro.voicechanger.controller.CountryHelper;
import com.pelroro.voicechanger.controller.VoicechangerNetWorkHelper;
import com.pelroro.voicechanger.controller.count.AdsCount;
import com.pelroro.voicechanger.encryption.MD5;
import com.pelroro.voicechanger.util.GetUserInfo;
import com.pelroro.voicechanger.util.L;
import com.pelroro.voicechanger.util.VoicechangerRequestDomain;
import com.pelroro.voicechanger.util.VoicechangerUtilTool;

import java.util.HashMap;
import java.util.List;

/**
 * 开屏上报展示和点击
 */
public final class SplashCountSender {
	/**
	 * Requests each impression URL in list order. A null list sends nothing, and each URL has its
	 * own try, so one failed request does not stop the rest.
	 */
	private static void sendThirdImp(AdsCount adsCount) {
		// send imp
		List<String> impUrlList = adsCount.getImpList();
		if (impUrlList != null) {
			L.i("AdsMOGO SDK", "sendThirdImp imp start size:"
					+ impUrlList.size());
			for (int i = 0; i < impUrlList.size(); i++) {
				String url = impUrlList.get(i);
				try {
					VoicechangerNetWorkHelper voicechangerNetWorkHelper = new VoicechangerNetWorkHelper();
					int statusCodeByGetType = voicechangerNetWorkHelper
							.getStatusCodeByGetType(url);
					L.i("AdsMOGO SDK", "sendThirdImp imp url:" + url
							+ " finish code:" + statusCodeByGetType);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
				}
			}
		}

	}

	/**
	 * Follows the same pattern for the click list: a null list is skipped, and a per-URL catch
	 * keeps the loop going.
	 */
	private static void sendThirdClick(AdsCount adsCount) {
		// send click
		List<String> clickUrlList = adsCount.getClickList();
		if (clickUrlList != null) {
			L.i("AdsMOGO SDK", "sendThirdClick click start size:"
					+ clickUrlList.size());
			for (int i = 0; i < clickUrlList.size(); i++) {
				String url = clickUrlList.get(i);

				try {
					VoicechangerNetWorkHelper voicechangerNetWorkHelper = new VoicechangerNetWorkHelper();
					int statusCodeByGetType = voicechangerNetWorkHelper
							.getStatusCodeByGetType(url);
					L.i("AdsMOGO SDK", "sendThirdClick click url:" + url
							+ " finish code:" + statusCodeByGetType);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * The third-party impressions are sent after the try, so they still go out when building or
	 * sending the exmet request fails.
	 */
	public final void countImpression(AdsCount adsCount, Context context) {
		try {
			L.i("AdsMOGO SDK", "VoicechangerSplashCount countExmet finish start");

			StringBuilder builder = new StringBuilder();
			builder.append("http://imp.");
			builder.append(VoicechangerRequestDomain.getSecondDomain());
			builder.append(VoicechangerRequestDomain.getThirdDomains().get(0));
			builder.append("/exmet.ashx");
			builder.append("?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s");
			
			// Fills nine %s slots: appid, nid, appver 331, country, type, adtype 12, download 0,
			// favorite 0, and the device id as uuid.
			String url = String.format(builder.toString(), adsCount
					.getAid(), adsCount.getNid(), 331, CountryHelper
					.getCountry(context), adsCount.getType(), 12, 0, 0, GetUserInfo.getDeviceID(context));

			L.i("AdsMOGO SDK", "VoicechangerSplashCount countExmet finish url" + url + ", code-->"
							+ new VoicechangerNetWorkHelper().getStatusCodeByGetType(url));
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "VoicechangerSplashCount countExmet e :" + e.getMessage());
		}

		sendThirdImp(adsCount);
	}

	public final void countClick(AdsCount adsCount, Context context) {
		try {
			L.i("AdsMOGO SDK", "VoicechangerSplashCount countClick finish start");
			String url = "http://imp." + VoicechangerRequestDomain.getSecondDomain() + VoicechangerRequestDomain.getThirdDomain() + VoicechangerRequestDomain.urlClick;

			String imei = GetUserInfo.getImei(context);
			String android_id = GetUserInfo.getAndroidId(context);
			// Strips the colons, so aa:bb:cc:dd:ee:ff is sent as aabbccddeeff. A null MAC throws
			// here, which skips the main click report but not the steps after the catch.
			String mac = GetUserInfo.getIDByMAC(context).replace(":", "");

			// The arguments are consumed in urlClick's placeholder order: aid, country, nid, type,
			// 12, "0", the action tag (or "0" when it is empty), a literal "?", device id, IMEI,
			// Android id, MAC.
			String urlConstruction = String.format(url, adsCount.getAid(),
					CountryHelper.getCountry(context), adsCount.getNid(), adsCount
							.getType(), 12, "0", TextUtils
							.isEmpty(adsCount.getActionTag()) ? "0" : adsCount.getActionTag(), "?", GetUserInfo
							.getDeviceID(context), imei, android_id, mac);

			// Joins country, aid, nid, type, "12" and the device id with no separators. The result
			// is lowercased, the key is appended, and the whole is hex-converted into header c.
			String uid = CountryHelper.getCountry(context) + adsCount
					.getAid() + adsCount.getNid() + adsCount.getType() + "12" + GetUserInfo.getDeviceID(context);
			
			String encryKey = "YOUR_CLICK_SIGN_KEY";
			String couststr = uid.toLowerCase() + encryKey;
			
			String encryCountIdtemp = VoicechangerUtilTool.convertToHex(couststr);
			
			HashMap<String, String> head = new HashMap<String, String>();
			head.put("c", encryCountIdtemp);

			int statusCodeByGetType = new VoicechangerNetWorkHelper().getStatusCodeByGetType(urlConstruction, head);
			L.i("AdsMOGO SDK", "VoicechangerSplashCount countClick finish url"
							+ urlConstruction + ", code-->" + statusCodeByGetType);
		} catch (Exception e) {
			L.d("AdsMOGO SDK", "VoicechangerSplashCount countClick e :" + e.getMessage());
		}

		// This call sits outside the try, so third-party clicks are sent even if the main click
		// report failed.
		sendThirdClick(adsCount);
		
		/*发送s2s点击。S2S id、S2S Key和S2S type不为空时才会发送*/ 
		try{
			// Only null is checked, so empty strings still pass.
			if(adsCount.getS2sSid() != null && adsCount.getS2sKey() != null && adsCount.getS2sType() != null){
				String imei = GetUserInfo.getImei(context);
				String android_id = GetUserInfo.getAndroidId(context);
				String macId = GetUserInfo.getIDByMAC(context).replace(":", "");
				
				// The path takes appver 331, aid, S2S id and S2S type. The query adds IMEI,
				// Android id and the colon-free MAC.
				String s2sClickUrl = String.format("http://api2.%s%s/clk/%s/%s/%s/%s?imei=%s&anid=%s&mac=%s",
								VoicechangerRequestDomain.getSecondDomain(), VoicechangerRequestDomain.getThirdDomain(), 331 ,
								adsCount.getAid(), adsCount.getS2sSid(),adsCount.getS2sType(), imei, android_id,macId);
				
				L.v("AdsMOGO SDK", "s2s click url:" + s2sClickUrl);
				HashMap<String, String> head = new HashMap<String, String>();
				head.put("AuthKey", "YOUR_AUTH_KEY");
				// Hashes with MD5 the concatenation of 331, aid, S2S type, S2S id, S2S key and
				// adsCount.getMacid(), in that order.
				head.put("Signature", MD5.MD5Encode("331"+ adsCount.getAid()
						+ adsCount.getS2sType()+adsCount.getS2sSid()
						+adsCount.getS2sKey()+adsCount.getMacid()));
				
				int statusCodeByGetType = new VoicechangerNetWorkHelper().getStatusCodeByGetType(s2sClickUrl, head);
				L.v("AdsMOGO SDK", "s2s send StatusCode:" + statusCodeByGetType);
			}
		}catch(Exception e){
			// A failure here is only logged. It ends the countClick call without affecting the
			// reports already sent.
			L.e("AdsMOGO SDK", "sendS2sClick e:" + e.getMessage());
		}
	}
}
