package com.pelroro.voicechanger.controller.adsmogoconfigsource.strategy;

import android.app.Activity;

import com.pelroro.voicechanger.av.ActivityConfigHelper;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.BaseConfigSource;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigData;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.util.L;

import java.lang.ref.WeakReference;
import java.util.List;

/*
 * 专门负责从本地读取
 */
public final class RomConfigSource extends BaseConfigSource{

	public RomConfigSource(VoicechangerConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	/**
	 * Loads stored config through the current activity. On success it adds the config to the list,
	 * caches it in memory, and still calls nextSource. On a miss it only falls through to
	 * nextSource.
	 */
	@Override
	public final void refreshConfig() {
		VoicechangerConfigInterface configInterface = this.configInterface;
		if (configInterface == null) {
		    L.i("AdsMOGO SDK", "VoicechangerConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
			return;
		}
		
		VoicechangerConfigCenter configCenter = configInterface.getVoicechangerConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
	    	return;
	    }
		
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK", "VoicechangerConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
			return;
		}
		
		// The activity is held weakly. If it has been collected, nothing is loaded and the chain
		// ends here.
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			L.e("AdsMOGO SDK", "weakReference is null");		
			return;
		}
		Activity activity = activityReference.get();
		if (activity == null) {
		    L.i("AdsMOGO SDK", "VoicechangerConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		
		String appId = configCenter.getAppid();
		int adType = configCenter.getAdType();
		String countryCode = configCenter.getCountryCode();
		// The ad type is passed as its decimal string, e.g. 5 becomes "5".
		VoicechangerConfigData configData = ActivityConfigHelper.loadConfigData(activity, appId, adType + "", countryCode);
		// Without a next source, even a successful load is not added to the list or cached.
		if (nextSource == null) {
			return;
		}
			
		if (configData == null) {
			L.i("AdsMOGO SDK", "rom is null");
			nextSource.refreshConfig();
		}else{
			L.i("AdsMOGO SDK", "rom is no null");
			List<String> adapterList = ActivityConfigHelper.loadAdapterList(activity);
			configData.setAdapterList(adapterList);
			
			configCenter.adsMogoConfigDataList.addConfigData(configData);
			
	    	// Same key format as RamConfigSource, so a later memory lookup finds this entry.
	    	String configKey = appId + adType + countryCode;
	    	VoicechangerConfigCenter.configDataCache.put(configKey, configData);
	    	nextSource.refreshConfig();
		}
	}
}
