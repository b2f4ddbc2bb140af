/*
 * Banner adapter that fetches an ad over HTTP on a background scheduler and shows the returned
 * HTML in a WebView. handle collects the activity, scheduler and config center through weak
 * references, sizes a 320x50 banner, reads the WebView user agent and schedules an AdRequestTask.
 * The tasks call back through the static helpers to parse the JSON into adData, build the banner
 * and report the result. notifyResult clears the core listener after reporting, so later results
 * are dropped, and reportClick sends at most one click event per adapter.
 */
package com.pelroro.voicechanger.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.av.VoicechangerWebView;
import com.pelroro.voicechanger.controller.AdapterRegistry;
import com.pelroro.voicechanger.controller.VoicechangerCore;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.model.obj.AxPxIxAxD;
import com.pelroro.voicechanger.model.obj.Ration;
import com.pelroro.voicechanger.util.L;
import com.pelroro.voicechanger.util.ScheduledTaskExecutor;
import com.pelroro.voicechanger.util.VoicechangerScreenCalc;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter extends VoicechangerAdapter {

	Activity activity;
	VoicechangerConfigCenter configCenter;
	VoicechangerConfigInterface configInterface;
	
	/**
	 * Set by the first reportClick, so later clicks are still counted with the core but send no
	 * second click event.
	 */
	private boolean clickReported = false;
	
	static String eventUrlFormat = "http://api.adsmogo.net/Event.mh?type=%s&appid=%s&sessionid=%s";
	static String adRequestUrlFormat = "http://api.adsmogo.net/ad.mh?appid=%s&width=%s&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w=%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
	/**
	 * Read from a short-lived WebView on each handle and shared by all instances through this
	 * static field.
	 */
	static String userAgent = "";
	private static WebView userAgentWebView;
	
	String clickUrl;
	AxPxIxAxD adData;
	
	/**
	 * One shared thread runs the click report tasks for every adapter instance.
	 */
	public static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1);
	
	WebView webView;
	
	private double density;
	private double bannerHeight;
	private double bannerWidth;
	
	String sdkVersion = "1.0.1";
	
	public APIAdapter(VoicechangerConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}
	
	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		
		// A missing dependency makes handle return without reporting success or failure.
		if (configInterface == null) return;
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) return;
		activity = activityReference.get();
		if (activity == null) return;
		ScheduledTaskExecutor scheduler = configInterface.getScheduler();
		if (scheduler == null) return;
		configCenter = configInterface.getVoicechangerConfigCenter();
		if (configCenter == null) return;
		
		// Only ad type 2 is served; any other type fails at once.
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
			return;
		}
		
		// This adapter's timer allows 8000 ms more than the shared TIMEOUT_TIME.
		startTimer(TIMEOUT_TIME + 8000);
		
		density = VoicechangerScreenCalc.getDensity(activity);
		// The banner is 320x50 in density-independent units converted to pixels; these sizes are
		// passed on success.
		bannerHeight = VoicechangerScreenCalc.convertToScreenPixels(50, density);
		bannerWidth = VoicechangerScreenCalc.convertToScreenPixels(320, density);
		
		configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		
		userAgentWebView = new WebView(activity);
		userAgent = activity == null ? "" : userAgentWebView.getSettings().getUserAgentString();
		userAgentWebView = null;
		if (scheduler.schedule(
				new AdRequestTask(this, this, this.getRation()), 0, 
				TimeUnit.SECONDS)) {
			this.notifyResult(false, null);
		}
    }

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "API time out");
		this.notifyResult(false, webView);
	}
	
	/**
	 * Stops the timer, then reports only while the activity is alive and a listener remains,
	 * clearing the listener afterwards. Success passes code 66 and the banner pixel size.
	 */
	private void notifyResult(boolean success, ViewGroup viewGroup) {
		this.shoutdownTimer();
		
		if (activity != null && !activity.isFinishing()
				&& this.adsMogoCoreListener != null) {
			if (!success) {
				this.adsMogoCoreListener.requestAdFail(viewGroup);
			} else {
				this.adsMogoCoreListener.requestAdSuccess(viewGroup, 66, (int)bannerWidth, (int)bannerHeight);
			}
			this.adsMogoCoreListener = null;
		}
	}
	
	/**
	 * Static entry point for the request tasks, which cannot reach the private notifyResult.
	 */
	static void sendRequestResult(APIAdapter adapter, boolean success, ViewGroup viewGroup) {
		adapter.notifyResult(success, viewGroup);
	}
	
	/**
	 * Opens the link in the in-app web view, falling back to the system browser.
	 */
	static void openClickLink(APIAdapter adapter, Context context, String link) {
		// The adapter is registered under its toString key, which travels in the extras as
		// sendClickSingleton.
		AdapterRegistry.ensureInitialized();
		String clickSingleton = adapter.toString();
		try {
			AdapterRegistry.getAdapterMap().put(clickSingleton, adapter);
			Intent intent = new Intent(context, VoicechangerWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", link);
			bundle.putString("sendClickSingleton", clickSingleton);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception e) {
			AdapterRegistry.getAdapterMap().remove(clickSingleton);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			context.startActivity(intent);
			adapter.reportClick();
		}
	}
	
	/**
	 * Empty or unparsable JSON fails the request; a good body only fills adData, and reporting
	 * success is left to the caller.
	 */
	static void parseAdJson(APIAdapter adapter, String json) {
		if (TextUtils.isEmpty(json)) {
			L.w("AdsMOGO SDK", "API request Fail at json is null");
			adapter.notifyResult(false, null);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				adapter.adData = new AxPxIxAxD();
				adapter.adData.setId(getJsonString(jsonObject, "sid"));
				adapter.adData.setText(getJsonString(jsonObject, "ad_text"));
				adapter.adData.setImg(getJsonString(jsonObject, "ad_img"));
				adapter.adData.setLink_Url(getJsonString(jsonObject, "link_url"));
				adapter.adData.setApk(getJsonString(jsonObject, "apk"));
				// Missing keys become empty strings or 0 through the helpers below, so only a body
				// that isn't a JSON object reaches the catch.
				adapter.adData.setType(getJsonInt(jsonObject, "ad_type"));
				adapter.adData.setLink_Type(getJsonInt(jsonObject, "link_type"));
			} catch (JSONException e) {
				L.w("AdsMOGO SDK", "API analysis json Fail :" + e);
				adapter.notifyResult(false, null);
			}
		}
	}
	
	/**
	 * Builds the banner WebView with JavaScript enabled and loads html with no base URL; does
	 * nothing when activity is null.
	 */
	static void showBanner(APIAdapter adapter, String html) {
		if (adapter.activity != null) {
			L.d("AdsMOGO SDK", "Serving API type: banner");
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new BannerWebViewClient(adapter));
		}
	}
	
	public final void reportClick() {
		
		// Every call is counted with the core, including repeats.
		VoicechangerCore core = this.adsMogoCoreReference.get();
        if (core != null) core.countClick(this.getRation());
        
		if (!this.clickReported) {
			
			this.clickReported = true;
			
			// Sends event type "2" at once on the shared executor, with the click URL and the
			// parsed ad id.
			scheduledExecutor.schedule(new ClickReportTask(this, "2", this.clickUrl, this.adData.id), 
					0, TimeUnit.MILLISECONDS
					);
		}
	}
	
	/**
	 * Returns 0 when the key is absent or cannot be read as an int.
	 */
	static int getJsonInt(JSONObject jsonObject, String key) {
		int i = 0;
		try {
			if (jsonObject.has(key)) {
				i = jsonObject.getInt(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * Returns the empty string when the key is absent or unreadable.
	 */
	private static String getJsonString(JSONObject jsonObject, String key) {
		String s = "";
		try {
			if (jsonObject.has(key)) {
				s = jsonObject.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	@Override
	public void onPageComplete() {
		// A finished page load in the web view counts as the click.
		this.reportClick();
	}
	
	@Override
	public void clearCache() {
		if (this.webView != null) {
			this.webView.clearView();
			this.webView = null;
		}
	}
	
	@Override
	public Ration click() {
		return null;
	}
	
	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "API Finished");
		
		this.adsMogoCoreListener = null;
	}
	
}
