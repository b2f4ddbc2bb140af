package com.pelroro.voicechanger.mriad.view;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.pelroro.voicechanger.mriad.controller.VoicechangerUtilityController;
import com.pelroro.voicechanger.util.L;

/**
 * A rich-media ad page: from Android 4.2 on, its JavaScript reaches the
 * VoicechangerUtilityController as "ADSMOGOUtilityControllerBridge", and the controllers answer
 * through window.mogoview.
 */
public class VoicechangerRMWebView extends WebView {

	private VoicechangerUtilityController utilityController;

	public VoicechangerRMWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		utilityController = new VoicechangerUtilityController(this, context);
		if (Build.VERSION.SDK_INT >= 17) {
			addJavascriptInterface(utilityController, "ADSMOGOUtilityControllerBridge");
		}
	}

	public void injectJavaScript(String js) {
		if (js != null) {
			loadUrl("javascript:" + js);
		}
	}

	public void raiseError(String message, String action) {
		injectJavaScript("window.mogoview.fireErrorEvent(\"" + message + "\", \"" + action + "\");");
	}

	/**
	 * The page and its ad have been read: the page hears its state, expanded or default.
	 */
	public void onRmAndAdRead(boolean expanded) {
		L.d("AdsMOGO SDK", "onRmAndAdRead expanded:" + expanded);
		injectJavaScript("window.mogoview.fireChangeEvent({ state: '" + (expanded ? "expanded" : "default") + "' });");
	}
}
