/*
 * Provides two static helpers for the ad code: one turns a CDMA cell location into a map of string
 * fields, and the other opens a link in an outside viewer and then requests a list of report URLs
 * on a background thread.
 */
package com.pelroro.voicechanger.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;

import com.pelroro.voicechanger.controller.VoicechangerNetWorkHelper;
import com.pelroro.voicechanger.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterStarter {

	/**
	 * The CDMA cell as the five strings DeviceInfoCollector reads; empty for another kind of cell.
	 */
	public static Map<String, String> getCdmaCellInfo(CellLocation cellLocation) {
		Map<String, String> map = new HashMap<String, String>();
		// Any other kind of cell, including null, gives an empty map rather than null.
		if (cellLocation instanceof CdmaCellLocation) {
			CdmaCellLocation cdma = (CdmaCellLocation) cellLocation;
			map.put("baseStationId", String.valueOf(cdma.getBaseStationId()));
			map.put("baseStationLatitude", String.valueOf(cdma.getBaseStationLatitude()));
			map.put("baseStationLongitude", String.valueOf(cdma.getBaseStationLongitude()));
			map.put("networkId", String.valueOf(cdma.getNetworkId()));
			map.put("systemId", String.valueOf(cdma.getSystemId()));
		}
		return map;
	}

	/**
	 * Without UpdateService: opens the link in whatever views it, and sends each report URL of the
	 * list.
	 */
	public static void openDownloadLink(Context context, List<String> list, String link) {
		// A failure to start the viewer is only logged, so the report URLs are still sent.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			// The new-task flag lets startActivity work when the context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "openDownloadLink err:" + e);
		}
		if (list == null) {
			return;
		}
		// The list is copied so that changes the caller makes afterwards do not affect the loop.
		final List<String> urls = new ArrayList<String>(list);
		new Thread() {
			public void run() {
				for (String url : urls) {
					// Each URL has its own try, so one failed request does not stop the rest;
					// status codes are only logged.
					try {
						L.d("AdsMOGO SDK", "openDownloadLink report " + url + " code:"
								+ new VoicechangerNetWorkHelper().getStatusCodeByGetType(url));
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "openDownloadLink report err:" + e);
					}
				}
			}
		}.start();
	}
}
