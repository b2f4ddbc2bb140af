package com.pelroro.voicechanger.itl;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.util.ScheduledTaskExecutor;

import java.lang.ref.WeakReference;

/**
 * What the adapters and config sources need of the layout that shows the ads.
 */
public interface VoicechangerConfigInterface {

	WeakReference<Activity> getActivityReference();

	ScheduledTaskExecutor getScheduler();

	VoicechangerConfigCenter getVoicechangerConfigCenter();

	void addMogoView(ViewGroup view, RelativeLayout.LayoutParams params);

	boolean getIsOtherSizes();
}
