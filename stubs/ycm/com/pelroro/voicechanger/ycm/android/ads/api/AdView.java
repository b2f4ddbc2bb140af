// Stand-in for the outside ad SDK's banner view (ycm.android.ads); only what the app calls. It
// serves no real ads: start() shows the key as the banner when it can serve the key (letters and
// digits), and otherwise tells the listener it failed.
package com.pelroro.voicechanger.ycm.android.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout {

	private final String key;
	private AdBannerListener listener;

	public AdView(Activity activity, String key, boolean testMode, boolean autoRotate) {
		super(activity);
		this.key = key;
	}

	public void setAdRefreshTime(int seconds) {
	}

	public void setAdBannerListener(AdBannerListener listener) {
		this.listener = listener;
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (key == null || !key.matches("[A-Za-z0-9]+")) {
					listener.onFailedToReceiveAd(AdView.this);
					return;
				}
				TextView banner = new TextView(getContext());
				banner.setText(key);
				banner.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						listener.onClickBanner(AdView.this);
					}
				});
				addView(banner);
				listener.onReceiveAd(AdView.this);
			}
		});
	}
}
