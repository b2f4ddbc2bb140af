/*
 * Drives one banner slot. runConfigChain links the memory, storage and server config sources and
 * starts from memory. start takes the rations of the current config, and rotate walks them from
 * index next: for each ration it looks up the platform info by type, builds the adapter by
 * reflection and calls handle, then waits. The core is also the adapter's listener: a failure
 * posts rotate to the UI thread to try the next ration, and a success places the view. Taps and
 * adapter-reported clicks both end in countClick, which builds and sends the count URL on the
 * scheduler.
 */
package com.pelroro.voicechanger.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigData;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.strategy.RamConfigSource;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.strategy.RomConfigSource;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.strategy.ServiceConfigSource;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.itl.VoicechangerCoreListener;
import com.pelroro.voicechanger.model.PlatformInfo;
import com.pelroro.voicechanger.model.obj.Ration;
import com.pelroro.voicechanger.util.GetUserInfo;
import com.pelroro.voicechanger.util.L;
import com.pelroro.voicechanger.util.VoicechangerRequestDomain;
import com.pelroro.voicechanger.util.VoicechangerUtilTool;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Runs the banner rations of the current config in turn: builds each ration's adapter, lets it
 * request, shows what succeeds and moves on when one fails.
 */
public class VoicechangerCore implements VoicechangerCoreListener {

	private VoicechangerConfigInterface configInterface;
	private List<Ration> rations;
	/**
	 * Index of the next ration to try; a value of rations.size() or more means the list is used
	 * up.
	 */
	private int next;
	/**
	 * The adapter whose ad is showing, used by onClickAd; null once no ration is left.
	 */
	private VoicechangerAdapter current;

	public VoicechangerCore(VoicechangerConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	/**
	 * Starts with the first ration of the current config; call on the UI thread.
	 */
	public void start() {
		// getCurConfigData must have a config here; VoicechangerLayout calls start only when the
		// list is non-empty.
		VoicechangerConfigData data = configInterface.getVoicechangerConfigCenter().adsMogoConfigDataList.getCurConfigData();
		rations = data.getRationList();
		next = 0;
		rotate();
	}

	/**
	 * Finds a config for configInterface: memory, then storage, then the server.
	 */
	public static void runConfigChain(VoicechangerConfigInterface configInterface) {
		RamConfigSource ram = new RamConfigSource(configInterface);
		RomConfigSource rom = new RomConfigSource(configInterface);
		// The chain runs in the order memory, then storage, then the server.
		ram.nextSource = rom;
		rom.nextSource = new ServiceConfigSource(configInterface);
		ram.refreshConfig();
	}

	/**
	 * The adapter of a ration when this app holds one, built with its listener and core; else null.
	 */
	public static VoicechangerAdapter createAdapter(VoicechangerConfigInterface configInterface, Ration ration,
			VoicechangerCore core, VoicechangerCoreListener listener, String apiName, String sdkName) {
		// The API class name wins when it is non-empty; for example an empty API name with SDK
		// name "x.Y" picks "x.Y".
		String name = TextUtils.isEmpty(apiName) ? sdkName : apiName;
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		try {
			// The class needs a public constructor taking a config interface and a Ration; any
			// reflection failure is logged and gives null, so rotate skips the ration.
			VoicechangerAdapter adapter = (VoicechangerAdapter) Class.forName(name)
					.getConstructor(VoicechangerConfigInterface.class, Ration.class).newInstance(configInterface, ration);
			adapter.adsMogoCoreListener = listener;
			adapter.adsMogoCoreReference = new WeakReference<VoicechangerCore>(core);
			return adapter;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "no adapter " + name + ": " + e);
			return null;
		}
	}

	private void rotate() {
		while (rations != null && next < rations.size()) {
			// next is advanced before handle, so a failure callback moves past this ration and
			// each ration is tried at most once per start.
			Ration ration = rations.get(next++);
			PlatformInfo info = VoicechangerUtilTool.getPlatformInfo(ration.type);
			VoicechangerAdapter adapter = createAdapter(configInterface, ration, this, this,
					info.bannerApiAdapter, info.bannerSdkAdapter);
			if (adapter != null) {
				current = adapter;
				adapter.handle();
				return;
			}
		}
		current = null;
		L.i("AdsMOGO SDK", "no ration left");
	}

	private void onUiThread(Runnable runnable) {
		Activity activity = configInterface.getActivityReference().get();
		// When the activity is gone or finishing, the runnable is dropped, which also stops
		// further rotation.
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(runnable);
		}
	}

	@Override
	public void requestAdSuccess(final ViewGroup view, int type) {
		onUiThread(new Runnable() {
			public void run() {
				// A view that already has a parent, such as one an adapter placed itself through
				// addMogoView, is left where it is; adding it again would throw.
				if (view != null && view.getParent() == null) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					configInterface.addMogoView(view, params);
				}
			}
		});
	}

	@Override
	public void requestAdSuccess(final ViewGroup view, int type, final int width, final int height) {
		onUiThread(new Runnable() {
			public void run() {
				// Unlike the two-argument form, this one adds the view even when it already has a
				// parent.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				configInterface.addMogoView(view, params);
			}
		});
	}

	@Override
	public void requestAdFail(ViewGroup view) {
		onUiThread(new Runnable() {
			public void run() {
				rotate();
			}
		});
	}

	/**
	 * A tap on the shown ad: counted when its adapter's click() names a ration.
	 */
	public void onClickAd() {
		Ration ration = current == null ? null : current.click();
		if (ration != null) {
			countClick(ration);
		}
	}

	/**
	 * Reports a click on the ad of a ration to the count server.
	 */
	public void countClick(final Ration ration) {
		final Activity activity = configInterface.getActivityReference().get();
		final VoicechangerConfigCenter center = configInterface.getVoicechangerConfigCenter();
		// Without an activity no report is sent.
		if (activity == null) {
			return;
		}
		configInterface.getScheduler().execute(new Runnable() {
			public void run() {
				// Built on the scheduler thread, where the device IDs are read. The arguments must
				// follow urlClick's placeholders, and colons are stripped from the MAC, so "aa:bb"
				// becomes "aabb".
				String url = "http://imp." + VoicechangerRequestDomain.getSecondDomain() + VoicechangerRequestDomain.getThirdDomain()
						+ String.format(VoicechangerRequestDomain.urlClick, center.getAppid(), center.getCountryCode(), ration.nid,
								ration.type, center.getAdType(), "0", "0", "?", GetUserInfo.getDeviceID(activity),
								GetUserInfo.getImei(activity), GetUserInfo.getAndroidId(activity), GetUserInfo.getIDByMAC(activity).replace(":", ""));
				try {
					// The status code is only logged, and a failed request is logged and not
					// retried.
					L.i("AdsMOGO SDK", "countClick " + url + " code:" + new VoicechangerNetWorkHelper().getStatusCodeByGetType(url));
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "countClick err:" + e);
				}
			}
		});
	}
}
