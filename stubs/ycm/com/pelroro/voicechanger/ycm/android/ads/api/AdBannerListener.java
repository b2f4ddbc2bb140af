// Stand-in for the outside ad SDK's banner listener (ycm.android.ads); only what the app calls.
package com.pelroro.voicechanger.ycm.android.ads.api;

public interface AdBannerListener {

	void onClickBanner(AdView view);

	void onFailedToReceiveAd(AdView view);

	void onReceiveAd(AdView view);
}
