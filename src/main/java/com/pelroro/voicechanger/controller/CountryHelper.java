package com.pelroro.voicechanger.controller;

import android.content.Context;

public class CountryHelper {

	/**
	 * The country code of the device's locale, such as "CN".
	 */
	public static String getCountry(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}
}
