package com.pelroro.voicechanger.adp.a2;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.model.obj.Ration;

/**
 * Test double of the platform adapter that getPlatformInfo names for network 9 and that this app
 * does not hold: a key holding "ok" gets ready, "fail" fails, anything else never answers.
 */
public class PublicCustomAdapter extends VoicechangerAdapter {

	public PublicCustomAdapter(VoicechangerConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		VoicechangerConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
		Activity activity = configInterface.getActivityReference().get();
		if (getRation().key.contains("ok")) {
			RelativeLayout view = new RelativeLayout(activity);
			TextView text = new TextView(activity);
			text.setText(getRation().name);
			view.addView(text);
			configInterface.addMogoView(view, null);
			adsMogoCoreListener.requestAdSuccess(null, 9);
		} else if (getRation().key.contains("fail")) {
			adsMogoCoreListener.requestAdFail(null);
		}
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
	}
}
