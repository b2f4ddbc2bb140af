/*
 * A runnable that fills APIAdapter.eventUrlFormat with the event type, app id and ad id, sends a
 * GET request and logs its status code; clickUrl is used only in the log line.
 */
package com.pelroro.voicechanger.adapter.api;

import com.pelroro.voicechanger.controller.VoicechangerNetWorkHelper;
import com.pelroro.voicechanger.util.L;

/**
 * Reports an event of an API ad (type "2" is the click) to the event server.
 */
final class ClickReportTask implements Runnable {

	private APIAdapter adapter;
	private String type;
	private String clickUrl;
	private String adId;

	ClickReportTask(APIAdapter adapter, String type, String clickUrl, String adId) {
		this.adapter = adapter;
		this.type = type;
		this.clickUrl = clickUrl;
		this.adId = adId;
	}

	@Override
	public final void run() {
		// Placeholder order is type, app id, ad id; the values are inserted without URL encoding.
		String url = String.format(APIAdapter.eventUrlFormat, type, adapter.configCenter.getAppid(), adId);
		try {
			L.d("AdsMOGO SDK", "API click " + clickUrl + " reported, code:" + new VoicechangerNetWorkHelper().getStatusCodeByGetType(url));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "API click report err:" + e);
		}
	}
}
