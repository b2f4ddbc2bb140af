// Stand-in for the outside ad SDK's settings (ycm.android.ads); only what the app calls. The
// stand-in AdView has nothing to set, so each setting is taken and ignored.
package com.pelroro.voicechanger.ycm.android.ads.common;

import android.app.Activity;
import android.location.LocationManager;

public class AdManager {

	public static void setAnimation(boolean on) {
	}

	public static void setLocationManager(LocationManager manager) {
	}

	public static void setDebugMode(boolean on) {
	}

	public static void setLogMode(boolean on) {
	}

	public static void setRelateScreenRotate(Activity activity, boolean on) {
	}
}
