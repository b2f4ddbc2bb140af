/*
 * Launches MainActivity against the AdServer and checks the banner, the last child of main_root:
 * which ration fills it, what the config and ad requests carry, and how clicks are counted.
 * Answers set with respond choose the path. By default the k66 ration's ad shows. An empty, broken
 * or unanswered ad request fails over to the k39 ration, and when that fails too, an AdView banner
 * appears.
 */
package com.pelroro.voicechanger.adapter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import adserver.AdServer;

import com.pelroro.voicechanger.AdTestSupport;
import com.pelroro.voicechanger.MainActivity;
import com.pelroro.voicechanger.R;
import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.av.VoicechangerLayout;
import com.pelroro.voicechanger.av.VoicechangerWebView;
import com.pelroro.voicechanger.ycm.android.ads.api.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The banner jobs as MainActivity starts them, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest extends AdTestSupport {

	private MainActivity activity;

	private VoicechangerLayout banner() {
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.main_root);
		return (VoicechangerLayout) root.getChildAt(root.getChildCount() - 1);
	}

	private WebView shownWebView() {
		// Only a single child counts as shown, either the WebView itself or a group wrapping
		// exactly one view.
		View shown = banner().getChildCount() == 1 ? banner().getChildAt(0) : null;
		if (shown instanceof ViewGroup && ((ViewGroup) shown).getChildCount() == 1) {
			shown = ((ViewGroup) shown).getChildAt(0);
		}
		// A WebView with no loadDataWithBaseURL yet counts as not shown, so shownHtml keeps
		// waiting.
		return shown instanceof WebView && shadowOf((WebView) shown).getLastLoadDataWithBaseURL() != null ? (WebView) shown : null;
	}

	private String shownHtml() {
		waitUntil(() -> shownWebView() != null);
		return shadowOf(shownWebView()).getLastLoadDataWithBaseURL().data;
	}

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void apiBannerIsShownAndItsClickReportedOnce() {
		start();
		assertTrue(shownHtml().contains("Change your voice"));
		AdServer.Request config = server.requests("/GetInfo.ashx").get(0);
		assertEquals("cfg.adsmogo.net", config.host);
		assertEquals("voicechanger", config.query.get("appid"));
		// With nothing stored, the first config request sends an empty timestamp.
		assertEquals("", config.query.get("timestamp"));
		AdServer.Request ad = server.requests("/ad.mh").get(0);
		assertEquals("320", ad.query.get("width"));
		assertEquals("50", ad.query.get("height"));
		assertEquals("com.pelroro.voicechanger", ad.query.get("pkg"));
		// The ad request carries the 320x50 size, the package name, and the ration's nid as pn.
		assertEquals("n66", ad.query.get("pn"));

		WebView webView = (WebView) banner().getChildAt(0);
		// A link given to the banner's WebViewClient opens VoicechangerWebView with it instead of
		// loading it in the banner.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.example.com/landing");
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(VoicechangerWebView.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.example.com/landing", open.getStringExtra("link"));
		VoicechangerWebView page = Robolectric.buildActivity(VoicechangerWebView.class, open).setup().get();
		WebView pageView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.example.com/landing", shadowOf(pageView).getLastLoadedUrl());
		shadowOf(pageView).getWebViewClient().onPageFinished(pageView, "http://www.example.com/landing");
		// onPageFinished runs twice, but only one Event.mh of type 2 and one click count go out,
		// and the 300 ms sleep below checks that no second event follows.
		shadowOf(pageView).getWebViewClient().onPageFinished(pageView, "http://www.example.com/landing");
		waitUntil(() -> server.requests("/Event.mh").size() == 1 && server.requests("/exclick.ashx").size() == 1);
		AdServer.Request event = server.requests("/Event.mh").get(0);
		assertEquals("2", event.query.get("type"));
		assertEquals("ad66", event.query.get("sessionid"));
		assertEquals("n66", server.requests("/exclick.ashx").get(0).query.get("nid"));
		SystemClock.sleep(300);
		assertEquals(1, server.requests("/Event.mh").size());
	}

	@Test
	public void emptyOrBrokenApiAnswerFailsOverToTheAnMobBanner() {
		// An empty body and invalid JSON each make the first ration fail, so the next ration's ad
		// appears.
		for (String answer : new String[] {"", "{broken"}) {
			server.respond("/ad.mh", 200, answer);
			// Each round clears the config cache, so the new activity fetches the config again.
			com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter.configDataCache.clear();
			start();
			assertTrue(shownHtml().contains("Sing like a robot"));
			assertEquals("k39", server.requests("/ad").get(server.requests("/ad").size() - 1).query.get("key"));
		}
	}

	@Test
	public void anMobAsTheFirstRationFetchedBeforeTheLayoutIsAttachedIsShown() throws Exception {
		// This config lists the k39 ration first and the k66 ration second.
		server.respond("/GetInfo.ashx", 200, new JSONObject().put("extra", new JSONObject().put("timestamp", "1"))
				.put("rations", new JSONArray()
						.put(new JSONObject().put("nid", "n39").put("type", 39).put("name", "AnMob").put("key", "k39"))
						.put(new JSONObject().put("nid", "n66").put("type", 66).put("name", "API").put("key", "k66"))));
		// Only create runs, so the banner fetches and loads its ad before the layout is attached.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		// Waits for the config request that carries adtype 2, then gives the ad about 600 ms more
		// to load.
		waitUntil(() -> server.requests("/GetInfo.ashx").stream().anyMatch(request -> "2".equals(request.query.get("adtype"))));
		for (int i = 0; i < 3; i++) {
			SystemClock.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
		activity = controller.start().resume().visible().get();
		assertTrue(shownHtml().contains("Sing like a robot"));
		// The first ration's ad is shown, so the ad.mh endpoint is never asked.
		assertTrue(server.requests("/ad.mh").isEmpty());
	}

	@Test
	public void anMobStatusOtherThanZeroShowsNothingAndTimesOutToTheYcmBannerWhoseClickCounts() {
		// A status other than "0" shows nothing, so only the 500 ms timeout moves on to the next
		// ration, an AdView.
		VoicechangerAdapter.TIMEOUT_TIME = 500;
		server.respond("/ad.mh", 200, "");
		server.respond("/ad", 200, "{\"status\":\"1\"}");
		start();
		waitUntil(() -> banner().getChildCount() == 1 && banner().getChildAt(0) instanceof AdView
				&& ((AdView) banner().getChildAt(0)).getChildCount() == 1);
		long now = SystemClock.uptimeMillis();
		// A touch down on the banner counts the AdView's click under nid n21.
		banner().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		waitUntil(() -> server.requests("/exclick.ashx").size() == 1);
		assertEquals("n21", server.requests("/exclick.ashx").get(0).query.get("nid"));
	}

	@Test
	public void apiServerThatNeverAnswersTimesOut() {
		// The API adapter waits 8 s beyond TIMEOUT_TIME.
		VoicechangerAdapter.TIMEOUT_TIME = 500;
		server.respond("/ad.mh", 0, null);
		start();
		// The banner still fails over to the k39 ad once the adapter's wait runs out.
		assertTrue(shownHtml().contains("Sing like a robot"));
	}
}
