/*
 * Checks where a new VoicechangerLayout gets its configs: the static memory cache, then shared
 * preferences, then the server. start waits until the layout's list holds the expected number of
 * configs and, unless timestamp is null, until a new config request arrives. It then asserts the
 * timestamp that was sent, or that no request was made.
 */
package com.pelroro.voicechanger.controller.adsmogoconfigsource;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;

import com.pelroro.voicechanger.AdTestSupport;
import com.pelroro.voicechanger.av.VoicechangerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner layout's config chain: memory, then storage, then the server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigChainTest extends AdTestSupport {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Starts a banner layout; it finds configs, asking the server with timestamp (null: not asking). */
	private void start(int configs, String timestamp) {
		int before = server.requests("/GetInfo.ashx").size();
		VoicechangerLayout layout = new VoicechangerLayout(activity);
		VoicechangerConfigDataList list = layout.getVoicechangerConfigCenter().adsMogoConfigDataList;
		waitUntil(() -> list.size() == configs && (timestamp == null || server.requests("/GetInfo.ashx").size() > before));
		// A 200 ms pause lets a late request or config show up and fail the asserts.
		SystemClock.sleep(200);
		assertEquals(configs, list.size());
		int after = server.requests("/GetInfo.ashx").size();
		assertEquals(timestamp, after == before ? null : server.requests("/GetInfo.ashx").get(after - 1).query.get("timestamp"));
	}

	@Test
	public void serverThenMemoryThenStorageAndAFailingServerLeavesTheStoredConfig() {
		// With empty storage an empty timestamp is sent, and the second layout finds the memory
		// cache and asks nothing.
		start(1, "");
		start(1, null);
		VoicechangerConfigCenter.configDataCache.clear();
		// With memory cleared the stored config is used, and its timestamp is sent to the server.
		start(1, "2026121600");
		VoicechangerConfigCenter.configDataCache.clear();
		server.respond("/GetInfo.ashx", 500, "");
		// A server error keeps the one stored config.
		start(1, "2026121600");
		VoicechangerConfigCenter.configDataCache.clear();
		activity.getSharedPreferences("voicechanger_ad_config", 0).edit().clear().commit();
		// With storage cleared as well, an empty timestamp is sent, and because the server still
		// answers 500, no configs load.
		start(0, "");
	}
}
