/*
 * Returns true from shouldOverrideUrlLoading so a tapped link does not load in the banner's
 * WebView; instead the link, the adapter and the view's context go to APIAdapter.openClickLink.
 */
package com.pelroro.voicechanger.adapter.api;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A tapped link of the banner goes to APIAdapter.openClickLink.
 */
final class BannerWebViewClient extends WebViewClient {

	private APIAdapter adapter;

	BannerWebViewClient(APIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		APIAdapter.openClickLink(adapter, view.getContext(), url);
		return true;
	}
}
