/*
 * Reads device identifiers (IMEI, Android id, Wi-Fi MAC), the app's version code and package name,
 * and the mounted external storage path. Lookups that fail or answer null give "" or 0 instead, so
 * callers need no null checks. getDeviceID chains two of them: it asks the telephony service first
 * and falls back to the secure-settings id when that answer is empty.
 */
package com.pelroro.voicechanger.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device and app identity for the ad counts. Every getter answers "" (or 0) rather than null
 * when the device will not tell.
 */
public class GetUserInfo {

	public static String getImei(Context context) {
		try {
			// Without the phone-state permission getDeviceId can throw a SecurityException, and
			// the catch turns that into an empty string.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * The IMEI, else the Android id.
	 */
	public static String getDeviceID(Context context) {
		String id = getImei(context);
		// isEmpty covers both the "" from a failure and an empty IMEI, so a device without
		// telephony gives its Android id.
		return TextUtils.isEmpty(id) ? getAndroidId(context) : id;
	}

	public static String getIDByMAC(Context context) {
		try {
			String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getSDcardPath() {
		// Without mounted storage the path is "" rather than a directory that cannot be written.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		return Environment.getExternalStorageDirectory().getPath();
	}
}
