package com.pelroro.voicechanger.controller.adsmogoconfigsource.strategy;

import com.pelroro.voicechanger.controller.adsmogoconfigsource.BaseConfigSource;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigCenter;
import com.pelroro.voicechanger.controller.adsmogoconfigsource.VoicechangerConfigData;
import com.pelroro.voicechanger.itl.VoicechangerConfigInterface;
import com.pelroro.voicechanger.util.L;

/*
 * 专门负责从内存读取
 */
public final class RamConfigSource extends BaseConfigSource {

	public RamConfigSource(VoicechangerConfigInterface configInterface) {
		super(configInterface);
	}

	/**
	 * First link of the chain. It reads the static in-memory cache and calls nextSource only on a
	 * miss. On a hit the chain stops here.
	 */
	@Override
	public final void refreshConfig() {
		VoicechangerConfigInterface configInterface = this.configInterface;
		if (configInterface == null) {
		    L.i("AdsMOGO SDK", "VoicechangerConfigRamSourceNormal refreshConfig adsMogoLayout is null");
			return;
		}
		
		VoicechangerConfigCenter configCenter = configInterface.getVoicechangerConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
	    	return;
	    }
		
		VoicechangerConfigData configData = null;
		if (VoicechangerConfigCenter.configDataCache.size() > 0) {
	    	// 键值为 appid + 广告类型 + 国家代码
	    	String configKey = configCenter.getAppid() + configCenter.getAdType() + configCenter.getCountryCode();
	    	// The key is a plain string concatenation. For example, appid "a1", ad type 5 and
	    	// country "CN" give "a15CN".
	    	configData = VoicechangerConfigCenter.configDataCache.get(configKey);
	    }
		if (configData == null) {
			L.i("AdsMOGO SDK", "ram is null");
			
			if (nextSource != null) {
				nextSource.refreshConfig();
			}
		}else{
			L.i("AdsMOGO SDK", "ram is no null");
			
			// If the list is null, a cache hit is dropped and the chain is not continued.
			if (configCenter.adsMogoConfigDataList != null) {
				configCenter.adsMogoConfigDataList.addConfigData(configData);
			}
		}
	}
}
