/*
 * Answers the page's size queries as JavaScript object literals such as { width: 320, height: 50
 * }, dividing pixel sizes by the display density. The max size stays -1 until setMaxSize runs, and
 * until then getMaxSize falls back to the screen size.
 */
package com.pelroro.voicechanger.mriad.controller;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.pelroro.voicechanger.mriad.view.VoicechangerRMWebView;

/**
 * Sizes for the page, as JavaScript objects in density-independent pixels.
 */
public class VoicechangerDisplayController extends VoicechangerController {

	private int maxWidth = -1;
	private int maxHeight = -1;

	public VoicechangerDisplayController(VoicechangerRMWebView rmView, Context context) {
		super(rmView, context);
	}

	/**
	 * The cast truncates toward zero: a 1080 pixel width gives 360 at density 3.0 and 411 at
	 * density 2.625.
	 */
	private static String size(float width, float height) {
		return "{ width: " + (int) width + ", height: " + (int) height + " }";
	}

	public String getSize() {
		float density = context.getResources().getDisplayMetrics().density;
		return size(rmView.getWidth() / density, rmView.getHeight() / density);
	}

	public String getScreenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return size(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
	}

	/**
	 * The size set by setMaxSize, else the screen size.
	 */
	public String getMaxSize() {
		// Only maxWidth is tested, and the values from setMaxSize are emitted as given, not
		// divided by density.
		return maxWidth < 0 ? getScreenSize() : size(maxWidth, maxHeight);
	}

	public void setMaxSize(int width, int height) {
		maxWidth = width;
		maxHeight = height;
	}

	/**
	 * The screen's rotation in degrees: 0, 90, 180 or 270.
	 */
	public int getOrientation() {
		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		return rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
	}

	@Override
	public void stopAllListeners() {
	}
}
