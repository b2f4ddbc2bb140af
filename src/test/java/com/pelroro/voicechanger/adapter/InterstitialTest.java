/*
 * Drives the custom-event interstitial adapter the way a platform subclass would, using an
 * anonymous subclass that logs its request, show and cache-clear hooks into a Recorder. The
 * adapter's listener, close listener and weak core reference are set directly. The test keeps a
 * strong core field, so that reference is not collected. One test walks through request, success,
 * show, the close timer, a click and a close, and checks that the click reaches the server. The
 * other shortens the timeouts to see a failure followed by a cache clear.
 */
package com.pelroro.voicechanger.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.pelroro.voicechanger.AdTestSupport;
import com.pelroro.voicechanger.controller.VoicechangerCore;
import com.pelroro.voicechanger.model.obj.Ration;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The custom-event interstitial base as a platform's subclass drives it. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends AdTestSupport {

	private final Recorder recorder = new Recorder(Robolectric.buildActivity(Activity.class).setup().get(), 2, 0, false);
	// Adapters hold their core weakly; the test holds it as the banner layout does.
	private final VoicechangerCore core = new VoicechangerCore(recorder);

	private VoicechangerInterstitialCustomEventPlatformAdapter adapter() {
		Ration ration = new Ration();
		ration.nid = "n9";
		ration.type = 9;
		ration.name = "custom";
		// The key is JSON: getAPPID_1 and getAPPID_2 read its two entries, which are logged as
		// "request first second".
		ration.key = "{\"APPID-1\":\"first\",\"APPID-2\":\"second\"}";
		VoicechangerInterstitialCustomEventPlatformAdapter adapter = new VoicechangerInterstitialCustomEventPlatformAdapter(recorder, ration) {
			public void startRequestInterstitialAd() {
				recorder.events.add("request " + getAPPID_1() + " " + getAPPID_2());
			}

			public void startShowInterstitialAd() {
				recorder.events.add("show");
			}

			public void onFinishClearCache() {
				recorder.events.add("cleared");
			}
		};
		adapter.adsMogoCoreListener = recorder;
		adapter.adsMogoInterstitialCloseedListener = isClickClose -> recorder.events.add("closed " + isClickClose);
		adapter.adsMogoCoreReference = new WeakReference<VoicechangerCore>(core);
		return adapter;
	}

	@Test
	public void requestShowClickAndClose() {
		VoicechangerInterstitialCustomEventPlatformAdapter adapter = adapter();
		adapter.handle();
		adapter.notifyAdsmogoAdRequestAdSuccess();
		adapter.showInterstitialAd();
		adapter.notifyAdsmogoAdShowSuccess();
		// Showing starts a close timer. Running InterstitialCloseTask by hand closes the ad and
		// clears the field, which gives the first "closed false".
		assertNotNull(ReflectionHelpers.getField(adapter, "closeTimer"));
		new InterstitialCloseTask(adapter).run();
		assertNull(ReflectionHelpers.getField(adapter, "closeTimer"));
		adapter.notifyAdsmogoAdClicked();
		adapter.notifyAdsmogoAdCloseed();
		// The click adds no event but sends the click count, and the second "closed false" comes
		// from notifyAdsmogoAdCloseed.
		assertEquals("[request first second, success 9, show, closed false, closed false]", recorder.events.toString());
		waitUntil(() -> server.requests("/exclick.ashx").size() == 1);
		assertEquals("n9", server.requests("/exclick.ashx").get(0).query.get("nid"));
	}

	@Test
	public void requestTimesOutThenTheAdGoesStale() {
		// After 100 ms without success the request fails, and after 300 ms the unshown ad is stale
		// and the cache-clear hook runs.
		VoicechangerAdapter.TIMEOUT_TIME = 100;
		VoicechangerAdapter.STALE_DATED_TIME = 300;
		try {
			adapter().handle();
			waitUntil(() -> recorder.events.size() == 3);
			assertEquals("[request first second, fail, cleared]", recorder.events.toString());
		} finally {
			// Restores the stale time of 30 minutes, because the base class resets only
			// TIMEOUT_TIME before each test.
			VoicechangerAdapter.STALE_DATED_TIME = 30 * 60 * 1000;
		}
	}
}
