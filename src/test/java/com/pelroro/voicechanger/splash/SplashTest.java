/*
 * Starts MainActivity under Robolectric and follows the splash ad it shows, using the inherited
 * server's record of requests. Request paths tell which rations were requested, shown (exmet.ashx)
 * and clicked (exclick.ashx). A splash is on screen while the content frame holds two children,
 * the activity's layout plus the splash, and gone again when the frame is back to one.
 */
package com.pelroro.voicechanger.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import adserver.AdServer;

import com.pelroro.voicechanger.AdTestSupport;
import com.pelroro.voicechanger.MainActivity;
import com.pelroro.voicechanger.encryption.MD5;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash ad as MainActivity starts it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AdTestSupport {

	private MainActivity activity;

	private ViewGroup content() {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The ration ids of the requests to path, in the order they came. */
	private String nids(String path) {
		// Joins the nid query value of each recorded request to path with spaces, so "a b" means a
		// was asked before b.
		return server.requests(path).stream().map(request -> request.query.get("nid")).collect(Collectors.joining(" "));
	}

	@Test
	public void rationsWithoutAnAdapterRotateOnToTheStandInWhoseSplashIsShownCountedAndThenRemoved() {
		start();
		// Waits until the splash is on screen and one impression has been counted.
		waitUntil(() -> content().getChildCount() == 2 && server.requests("/exmet.ashx").size() == 1);
		// Three rations are requested in turn, and only the last one, s9, is counted and later
		// clicked.
		assertEquals("s1 s21 s9", nids("/exrequest.ashx"));
		AdServer.Request first = server.requests("/exrequest.ashx").get(0);
		assertEquals("req.adsmogo.net", first.host);
		assertEquals("voicechanger", first.query.get("appid"));
		assertEquals("1", first.query.get("type"));
		assertEquals("12", first.query.get("adtype"));
		assertTrue(server.requests("/GetInfo.ashx").stream().anyMatch(request -> "12".equals(request.query.get("adtype"))));
		assertEquals("s9", nids("/exmet.ashx"));
		// The splash sits at index 1 of the content frame; clicking it sends one click count and
		// then removes the splash.
		content().getChildAt(1).performClick();
		waitUntil(() -> server.requests("/exclick.ashx").size() == 1);
		assertEquals("s9", nids("/exclick.ashx"));
		waitUntil(() -> content().getChildCount() == 1);
	}

	@Test
	public void failedAndLateRationsRotateOnAndTheReadyOneIsShownAndCounted() throws Exception {
		// A shorter rotate time lets the ration that never answers time out sooner. The finally
		// restores 5000 so other tests keep the normal timer.
		VoicechangerSplashCore.ROTATE_TIME = 2000;
		String ready = new JSONObject().put("result", "ok").put("s2s_sid", "sid9").put("s2s_key", "key9").put("s2s_type", "cpc")
				.put("imp", new org.json.JSONArray().put("http://127.0.0.1:1/down").put("not a url").put("http://t.adsmogo.net/imp3p"))
				.put("click", new org.json.JSONArray().put("http://t.adsmogo.net/clk3p")).toString();
		// Kept for adtype 12 only, since the server prefers a path with the request's adtype. Its
		// timestamp "1" makes the server answer empty to a client that sends timestamp=1. All
		// three rations are network 9, whose adapter answers by key: "fail" fails, "never" never
		// answers, and the ready key holds "ok".
		server.respond("/GetInfo.ashx?adtype=12", 200, new JSONObject().put("extra", new JSONObject().put("timestamp", "1"))
				.put("rations", new org.json.JSONArray()
						.put(new JSONObject().put("nid", "n1").put("type", 9).put("name", "failing").put("key", "fail"))
						.put(new JSONObject().put("nid", "n2").put("type", 9).put("name", "late").put("key", "never"))
						.put(new JSONObject().put("nid", "n3").put("type", 9).put("name", "ready").put("key", ready))));
		try {
			start();
			// The first impression URL points at port 1 and the second is not a URL; the wait
			// needs the third to be fetched anyway.
			waitUntil(() -> content().getChildCount() == 2 && server.requests("/imp3p").size() == 1);
		} finally {
			VoicechangerSplashCore.ROTATE_TIME = 5000;
		}
		assertEquals("n1 n2 n3", nids("/exrequest.ashx"));
		assertEquals("n3", nids("/exmet.ashx"));
		ViewGroup splash = (ViewGroup) content().getChildAt(1);
		// The splash's first child holds the adapter's text, which is the ration's name.
		assertEquals("ready", ((TextView) ((ViewGroup) splash.getChildAt(0)).getChildAt(0)).getText());

		splash.performClick();
		// The click goes to the third-party click URL and to the path built from version, app id,
		// sid and type.
		waitUntil(() -> server.requests("/clk3p").size() == 1 && server.requests("/clk/331/voicechanger/sid9/cpc").size() == 1);
		List<AdServer.Request> clicks = server.requests("/exclick.ashx");
		assertEquals(1, clicks.size());
		assertEquals("n3", clicks.get(0).query.get("nid"));
		assertEquals(32, clicks.get(0).headers.get("C").length());
		AdServer.Request s2s = server.requests("/clk/331/voicechanger/sid9/cpc").get(0);
		assertEquals("YOUR_AUTH_KEY", s2s.headers.get("Authkey"));
		// The signature hashes a different order: version 331, app id, type, sid, key, then
		// 02:00:00:00:00:00.
		assertEquals(MD5.MD5Encode("331voicechangercpcsid9key902:00:00:00:00:00"), s2s.headers.get("Signature"));
	}
}
