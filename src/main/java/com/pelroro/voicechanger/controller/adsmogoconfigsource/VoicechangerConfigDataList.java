package com.pelroro.voicechanger.controller.adsmogoconfigsource;

import java.util.ArrayList;
import java.util.List;

/**
 * The configs a run has found: the memory and stored sources add, the server replaces.
 */
public class VoicechangerConfigDataList {

	private final List<VoicechangerConfigData> list = new ArrayList<VoicechangerConfigData>();

	public synchronized void addConfigData(VoicechangerConfigData data) {
		list.add(data);
	}

	public synchronized void updateConfigData(VoicechangerConfigData data) {
		list.clear();
		list.add(data);
	}

	/**
	 * The oldest config, taken out of the list when remove is true.
	 */
	public synchronized VoicechangerConfigData getConfigData(boolean remove) {
		return remove ? list.remove(0) : list.get(0);
	}

	/**
	 * The newest config.
	 */
	public synchronized VoicechangerConfigData getCurConfigData() {
		return list.get(list.size() - 1);
	}

	public synchronized int size() {
		return list.size();
	}
}
