// Stand-in for an outside ad network's adapter: the class that getPlatformInfo names for network 9
// (its banner and splash), which the app does not ship. It serves no real ads: a ration whose key
// holds "ok" gets ready at once and shows the ration's name, one holding "fail" fails, and any
// other never answers, so the core's timer moves on.
package com.pelroro.voicechanger.adp.a2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelroro.voicechanger.adapter.VoicechangerAdapter;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.model.obj.Ration;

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
			view.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));
			TextView text = new TextView(activity);
			text.setText(getRation().name);
			text.setTextColor(Color.WHITE);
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
