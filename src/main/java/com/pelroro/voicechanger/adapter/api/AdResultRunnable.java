/*
 * Builds a WebView in the adapter view's context, loads owner.adData's banner HTML into it with no
 * base URL, lets it fill owner.adView and then reports success with that view through
 * target.notifyResult.
 */
package com.pelroro.voicechanger.adapter.api;

import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * On the UI thread: shows the fetched ad in the adapter's view and reports success.
 */
final class AdResultRunnable implements Runnable {

	private AnMobAPIAdapter owner;
	private AnMobAPIAdapter target;

	AdResultRunnable(AnMobAPIAdapter owner, AnMobAPIAdapter target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void run() {
		WebView webView = new WebView(owner.adView.getContext());
		webView.loadDataWithBaseURL(null, AdRequestTask.bannerHtml(owner.adData), "text/html", "UTF-8", null);
		owner.adView.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		target.notifyResult(true, owner.adView);
	}
}
