/*
 * App-wide constants: preference keys, the debug switch that LogHelper checks, and storage paths.
 */
package com.pelroro.voicechanger.utils;

import android.content.Context;
import android.os.Environment;

public class Constant {

	// key of sp
	public static final String KEY_IS_COUNT_DOWN_OPEN = "is_countdown_opened";
	public static final String KEY_IS_PLAY_TO_BACKGROUND_OPEN = "is_play_to_background_opened";
	public static final String KEY_COUNT_DOWN_TIME = "countdown_time";
	public static final String KEY_IS_VOICE_COUNT_DOWN_OPEN = "is_voice_countdown_opened";
	public static final String KEY_IS_LOOP_OPEN = "is_loop_opened";
	
	public static final boolean isDebug = true;

	/**
	 * Evaluated once at class load, so the paths follow the external storage directory at that
	 * moment; both subfolders end with a slash for appending file names.
	 */
	public static final String APP_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/MediaBox";
	public static final String APP_ORI_Voice_PATH = APP_ROOT_PATH
			+ "/Original/";
	public static final String APP_EFFECT_Voice_PATH = APP_ROOT_PATH+"/Effect/";

	/**
	 * Must be set before ShareTools.getInstance is first called, since its constructor reads it.
	 */
	public static Context appContext = null;
}
