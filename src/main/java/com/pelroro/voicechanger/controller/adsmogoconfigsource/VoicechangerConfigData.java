package com.pelroro.voicechanger.controller.adsmogoconfigsource;

import com.pelroro.voicechanger.model.obj.Extra;
import com.pelroro.voicechanger.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One config: its extra (timestamp), its rations in the order to try them, and the adapter
 * classes this app holds.
 */
public class VoicechangerConfigData {

	private Extra extra;
	private List<Ration> rationList = new ArrayList<Ration>();
	private List adapterList;

	public Extra getExtra() {
		return extra;
	}

	public List<Ration> getRationList() {
		return rationList;
	}

	public void setAdapterList(List adapterList) {
		this.adapterList = adapterList;
	}

	/**
	 * {"extra":{"timestamp":".."},"rations":[{"nid":"..","type":66,"name":"..","key":".."}]};
	 * null when the text is not such a config.
	 */
	public static VoicechangerConfigData parse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			VoicechangerConfigData data = new VoicechangerConfigData();
			data.extra = new Extra();
			data.extra.timestamp = object.getJSONObject("extra").getString("timestamp");
			JSONArray rations = object.getJSONArray("rations");
			for (int i = 0; i < rations.length(); i++) {
				JSONObject item = rations.getJSONObject(i);
				Ration ration = new Ration();
				ration.nid = item.getString("nid");
				ration.type = item.getInt("type");
				ration.name = item.optString("name");
				ration.key = item.optString("key");
				data.rationList.add(ration);
			}
			return data;
		} catch (Exception e) {
			return null;
		}
	}
}
