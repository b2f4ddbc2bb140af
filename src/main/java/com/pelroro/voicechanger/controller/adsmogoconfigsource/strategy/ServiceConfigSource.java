package com.pelroro.voicechanger.controller.adsmogoconfigsource.strategy;

import com.pelroro.voicechanger.av.ActivityConfigHelper;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.BaseConfigSource;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.ConfigServiceCall;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigData;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.model.obj.Extra;
import com.pelroro.voicechanger.util.L;

import java.util.List;

/*
 * 专门负责从服务器读取
 */
public final class ServiceConfigSource extends BaseConfigSource {

	public ServiceConfigSource(VoicechangerConfigInterface configInterface) {
		super(configInterface);
	}

	/**
	 * Fetches config through ConfigServiceCall. It passes the timestamp of the config already in
	 * the list, or "" when there is none.
	 */
	@Override
	public final void refreshConfig() {
		VoicechangerConfigInterface adsMogoConfigInterface = this.configInterface;
		if (adsMogoConfigInterface == null) {
		    L.i("AdsMOGO SDK", "VoicechangerConfigServiceSource refreshConfig adsMogoConfigInterface is null");
			return;
		}
		
		VoicechangerConfigCenter configCenter = adsMogoConfigInterface.getVoicechangerConfigCenter();
		if (configCenter == null) {
		    L.e("AdsMOGO SDK", "configCenter is null");
	    	return;
	    }
		if (configCenter.adsMogoConfigDataList == null) {
		    L.i("AdsMOGO SDK", "VoicechangerConfigServiceSource refreshConfig configList is null");
			return;
		}
		
		// Stays "" when the list is empty or its entry carries no extra.
		String timeStamp = "";
		if (configCenter.adsMogoConfigDataList.size() > 0) {
			Extra extra = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
			if (extra != null) {
				timeStamp = extra.timestamp;
			}
		}
		L.i("AdsMOGO SDK", "Config timeStamp is :" + timeStamp);
		
		ConfigServiceCall serviceCall = new ConfigServiceCall(adsMogoConfigInterface, timeStamp);
		
		VoicechangerConfigData configData = serviceCall.fetchConfigData();
		
		if (configData != null) {
		    L.i("AdsMOGO SDK", "VoicechangerConfigCallService configData is not null");
			String appId = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String countryCode = configCenter.getCountryCode();
			List<String> adapters = ActivityConfigHelper.loadAdapterList(adsMogoConfigInterface.getActivityReference().get());
			configData.setAdapterList(adapters);
			
	    	// Same key format as the memory and stored sources, so the next memory lookup hits
	    	// this result.
	    	String configKey = appId + adType + countryCode;
	    	//存内存
	    	VoicechangerConfigCenter.configDataCache.put(configKey, configData);
	    	
	    	// Server data goes through updateConfigData, while the memory and stored sources use
	    	// addConfigData.
	    	configCenter.adsMogoConfigDataList.updateConfigData(configData);
		}else{
		    L.i("AdsMOGO SDK", "VoicechangerConfigCallService configData is null");
			// After a failed fetch, a list that already holds config is kept and the chain stops.
			// Only an empty list falls through to nextSource, when there is one.
			if (configCenter.adsMogoConfigDataList.size() > 0 || nextSource == null) {
				return;
			}
			nextSource.refreshConfig();
		}		
	}
}
