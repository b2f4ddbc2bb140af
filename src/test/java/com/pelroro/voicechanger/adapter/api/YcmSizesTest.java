/*
 * Runs the AdView banner adapter directly with a Recorder for each combination of ad type, size,
 * other-sizes flag and key, and returns the recorder's events joined by commas. Each run also
 * checks that click() gives back the ration the adapter was built with.
 */
package com.pelroro.voicechanger.adapter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelroro.voicechanger.AdTestSupport.Recorder;
import com.pelroro.voicechanger.model.obj.Ration;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ycm banner adapter over the stand-in SDK, for each ad size and key. */
@RunWith(RobolectricTestRunner.class)
public class YcmSizesTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private String handle(int adType, int adSize, boolean otherSizes, String key) {
		Recorder recorder = new Recorder(activity, adType, adSize, otherSizes);
		Ration ration = new Ration();
		ration.key = key;
		AXdXCXhXiXnXaApiAdapter adapter = new AXdXCXhXiXnXaApiAdapter(recorder, ration);
		adapter.adsMogoCoreListener = recorder;
		adapter.handle();
		// Idling runs what handle posted to the main looper, so its events are in place.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(ration, adapter.click());
		return String.join(", ", recorder.events);
	}

	@Test
	public void eachSizeBranchAndKey() {
		// Type 2 at size 0 places a 320x50 view. Sizes 1 and 2 fail unless other sizes are
		// allowed, and then they wrap content. Size 3 wraps. An unknown key places the view and
		// then fails, and type 12 fails without placing anything.
		assertEquals("view 320x50, success 21", handle(2, 0, false, "k21"));
		assertEquals("fail", handle(2, 1, false, "k21"));
		assertEquals("fail", handle(2, 2, false, "k21"));
		assertEquals("view -2x-2, success 21", handle(2, 1, true, "k21"));
		assertEquals("view -2x-2, success 21", handle(2, 2, true, "k21"));
		assertEquals("view -2x-2, success 21", handle(2, 3, false, "k21"));
		assertEquals("view 320x50, fail", handle(2, 0, false, "no key"));
		assertEquals("fail", handle(12, 0, false, "k21"));
	}
}
