/*
 * Exercises VoicechangerUtilTool. checkMark keeps a per-tag hourly stamp in preferences and
 * returns a number that depends on how the stored stamp compares with now; with external storage
 * mounted it also recovers the stamp after the preferences are cleared. The tests also cover the
 * digest helpers, the JSON check, asset and APK lookups, the emulator check and WebView zoom
 * controls.
 */
package com.pelroro.voicechanger.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The helper calls of VoicechangerUtilTool. */
@RunWith(RobolectricTestRunner.class)
public class UtilToolTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void checkMarkCountsVisitsByHourAndDayAndRestoresClearedPreferencesFromTheMarkerFile() {
		// Mounted storage lets checkMark use its marker file, which the last step of the test
		// needs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The preference file name and the stored mark both start with package, tag and the device
		// id with its colons removed.
		String key = "com.pelroro.voicechanger" + "visit" + GetUserInfo.getIDByMAC(activity).replace(":", "");
		SharedPreferences preferences = activity.getSharedPreferences(key, 0);
		// The stored stamp uses the same yyMMddHH pattern, so now is what checkMark writes this
		// hour.
		String now = new SimpleDateFormat("yyMMddHH").format(new Date());
		// The first call on empty preferences gives 1; a second call within the same hour gives 0.
		assertEquals(1, VoicechangerUtilTool.checkMark(activity, "visit"));
		assertEquals(0, VoicechangerUtilTool.checkMark(activity, "visit"));
		// Stored stamps: an hour before any hour of today, a day long past, a day still to come.
		String[] stamps = {now.substring(0, 6) + "-1", "00010100", "99123123"};
		// Paired with the stamps: earlier hour of today gives 3, past day gives 2, future day
		// gives 1. Each stamp is committed before checkMark reads it.
		int[] results = {3, 2, 1};
		for (int i = 0; i < stamps.length; i++) {
			preferences.edit().putString("mark", key + "Delimiter" + stamps[i]).commit();
			assertEquals(results[i], VoicechangerUtilTool.checkMark(activity, "visit"));
		}
		preferences.edit().clear().commit();
		// With the preferences cleared, the mark is taken back from the marker file, so the call
		// still counts as this hour's repeat (0) and rewrites mark with now.
		assertEquals(0, VoicechangerUtilTool.checkMark(activity, "visit"));
		assertEquals(key + "Delimiter" + now, preferences.getString("mark", ""));
	}

	@Test
	public void digests() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", VoicechangerUtilTool.md5("abc"));
		// convertToHex gives the same hex digest as md5 for the same text, but returns empty for
		// empty input.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", VoicechangerUtilTool.convertToHex("abc"));
		assertEquals("00000000000000000000000000000000", VoicechangerUtilTool.convertToHex("000000000000000"));
		assertEquals("", VoicechangerUtilTool.convertToHex(""));
		assertEquals("8990c983ea56d4295181e4b563f0b4b6", VoicechangerUtilTool.encrypt("abc"));
		// True only for a JSON object holding rts; an array or broken JSON gives false instead of
		// throwing.
		assertTrue(VoicechangerUtilTool.hasRtsField("{\"rts\":1}"));
		assertFalse(VoicechangerUtilTool.hasRtsField("[1]"));
		assertFalse(VoicechangerUtilTool.hasRtsField("{broken"));
	}

	@Test
	public void deviceAndPackageHelpers() {
		// A missing asset yields null rather than an exception.
		assertNull(VoicechangerUtilTool.openAssetStream(activity, "missing.js"));
		// The package name is read from the build's resource archive; a file that is not an
		// archive yields null.
		assertEquals("com.pelroro.voicechanger", VoicechangerUtilTool.getApkPackageName(activity, "target/resources.ap_"));
		assertNull(VoicechangerUtilTool.getApkPackageName(activity, "pom.xml"));

		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// With the permission granted the device id is readable; fifteen zeros count as an
		// emulator and other digits do not.
		shadowOf(tm).setReadPhoneStatePermission(true);
		shadowOf(tm).setDeviceId("123456789012345");
		assertFalse(VoicechangerUtilTool.isEmulator(activity));
		shadowOf(tm).setDeviceId("000000000000000");
		assertTrue(VoicechangerUtilTool.isEmulator(activity));

		VoicechangerUtilTool.checkBaiduSdk(activity);
		// The SDK check shows no alert dialog in this setup.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		WebView webView = new WebView(activity);
		webView.getSettings().setDisplayZoomControls(true);
		// Zoom controls that were on must be off after the call.
		VoicechangerUtilTool.disableZoomControls(webView.getSettings(), webView);
		assertFalse(webView.getSettings().getDisplayZoomControls());
	}
}
