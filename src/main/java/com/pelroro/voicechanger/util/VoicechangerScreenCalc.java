/*
 * Converts dp to pixels with the activity's display density, rounding half up: 50 dp at density
 * 1.5 gives 75.
 */
package com.pelroro.voicechanger.util;

import android.app.Activity;

public class VoicechangerScreenCalc {

	public static double getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int convertToScreenPixels(int dp, double density) {
		return (int) (dp * density + 0.5);
	}
}
