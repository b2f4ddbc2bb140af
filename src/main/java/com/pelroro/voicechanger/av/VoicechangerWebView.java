/*
 * Opens a tapped ad's page in a JavaScript-enabled WebView. The waiting adapter is taken out of
 * AdapterRegistry with remove, so a page that reports onPageFinished several times, as redirects
 * can cause, notifies it only the first time. Without the extra, nothing is notified.
 */
package com.pelroro.voicechanger.av;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.controller.AdapterRegistry;

/**
 * Shows a tapped ad's "link"; when the page has loaded, the adapter registered under
 * "sendClickSingleton" hears onPageComplete, once.
 */
public class VoicechangerWebView extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String clickSingleton = getIntent().getStringExtra("sendClickSingleton");
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// When no adapter is registered under that name, remove returns null and nothing
				// happens.
				VoicechangerAdapter adapter = clickSingleton == null ? null : AdapterRegistry.getAdapterMap().remove(clickSingleton);
				if (adapter != null) {
					adapter.onPageComplete();
				}
			}
		});
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("link"));
	}
}
