package com.pelroro.voicechanger.controller.deviceinfo;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public final class DeviceInfo {
	
	// 设备识别码
	public String deviceId;
	// 蜂窝网络信息
	public String cellType;
	public String lac;
	public String cid;
	public String networkCountryIso;
	public String networkOperator;
	public String networkType;
	public String simCountryIso;
	public String simOperator;
	public String simSerialNumber;
	public String simState;
	public String subscriberId;
	public String networkRoaming;
	
	// 蜂窝基站详细信息
	public String baseStationId;
	public String baseStationLatitude;
	public String baseStationLongitude;
	public String networkId;
	public String systemId;
	
	// 定位信息
	public Location location;
	
	/**
	 * Protected, so instances come from this package or subclasses, as DeviceInfoCollector does.
	 */
	protected DeviceInfo() {
	}
	
	/**
	 * 将设备信息转换成Json格式
	 */
	public final JSONObject toJson() {
		// JSONObject.put with a null value removes the key, so unset fields are simply absent from
		// the output.
		JSONObject devInfo = new JSONObject();
		try {
			devInfo.put("device_id", this.deviceId);
			devInfo.put("network_country_iso", this.networkCountryIso);
			devInfo.put("network_operator", this.networkOperator);
			devInfo.put("network_type", this.networkType);
			devInfo.put("sim_country_iso", this.simCountryIso);
			devInfo.put("sim_operator", this.simOperator);
			devInfo.put("sim_serial_number", this.simSerialNumber);
			devInfo.put("sim_state", this.simState);
			devInfo.put("subscriber_id", this.subscriberId);
			devInfo.put("is_network_roaming", this.networkRoaming);
			devInfo.put("cell_type", this.cellType);
			
			// cell_location is always present. It is an empty object when cellType is neither
			// "gsm" nor "cdma", e.g. when no cell location was read.
			JSONObject cellLocation = new JSONObject();
			if ("gsm".equals(this.cellType)) {
				cellLocation.put("cid", this.cid);
				cellLocation.put("lac", this.lac);
			} else if ("cdma".equals(this.cellType)) {
				cellLocation.put("base_station_id", this.baseStationId);
				cellLocation.put("base_station_latitude", this.baseStationLatitude);
				cellLocation.put("base_station_longitude", this.baseStationLongitude);
				cellLocation.put("network_id", this.networkId);
				cellLocation.put("system_id", this.systemId);
			}
			devInfo.put("cell_location", cellLocation);
			
			// DeviceInfoCollector never sets location, so this block only appears when a caller
			// assigns it directly.
			if (this.location != null) {
				JSONObject location = new JSONObject();
				location.put("accuracy", this.location.getAccuracy());
				location.put("altitude", this.location.getAltitude());
				location.put("bearing", this.location.getBearing());
				location.put("extras", this.location.getExtras());
				location.put("latitude", this.location.getLatitude());
				location.put("longitude", this.location.getLongitude());
				location.put("provider", this.location.getProvider());
				location.put("speed", this.location.getSpeed());
				location.put("time", this.location.getTime());
				devInfo.put("location", location);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return devInfo;
	}
	
}
