package com.pelroro.voicechanger.controller.count;

import android.content.Context;
import android.os.Build;

import com.pelroro.voicechanger.util.GetUserInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Per-ad counting data. The short accessor names (Bk, Cn, Lc, Uv, V, Vr, Dev) map to the fields
 * blockCount, countryName, locationCode, versionCode, protocolVersion, versionName and
 * deviceModel.
 */
public class AdsCount {
	private LinkedHashMap<String, String> nidAndType;
	private  List<String> impList;
	private  List<String> clickList;
	private  String nid;
	private  String type;
	private  String actionTag; 

	private String aid;
	private int adType;
	private String uuid;
	private String macId;
	private String deviceModel;
	private int versionCode;
	private String versionName;
	private int protocolVersion;
	private int blockCount;
	private String locationCode;// 本地区码
	private String countryName;// 国家名
	private String s2sKey;
	private String s2sSid;
	private String s2sType;
	private String thirdDomain;
	
	/**
	 * Leaves every field unset, including a null nidAndType. clone() builds on it.
	 */
	public AdsCount() {
		
	}

	/**
	 * Fills device identity and counters. blockCount starts at 0. versionName and protocolVersion
	 * are fixed values here, not read from the package.
	 */
	public AdsCount(Context context) {
		nidAndType = new LinkedHashMap<String, String>();
		blockCount = 0;
		uuid = GetUserInfo.getDeviceID(context);
		macId = GetUserInfo.getIDByMAC(context);
		// The model is URL-encoded, e.g. "Nexus 5" becomes "Nexus+5".
		deviceModel = URLEncoder.encode(Build.MODEL);
		versionCode = GetUserInfo.getVersionCode(context);
		versionName = "1.5.7";
		protocolVersion = 331;
	}

	/**
	 * Shallow copy: nidAndType, impList and clickList are the same objects as in the source.
	 * Changes made through either object are seen by both.
	 */
	@Override
	public AdsCount clone() {
		AdsCount result = new AdsCount();
		result.setAdtype(adType);
		result.setAid(aid);
		result.setBk(blockCount);
		result.setCn(countryName);
		result.setDev(deviceModel);
		result.setLc(locationCode);
		result.setNidAndType(nidAndType);
		result.setUuid(uuid);
		result.setMacid(macId);
		result.setUv(versionCode);
		result.setV(protocolVersion);
		result.setVr(versionName);
		result.setS2sKey(s2sKey);
		result.setS2sSid(s2sSid);
		result.setS2sType(s2sType);
		result.setThirdDomain(thirdDomain);
		
		result.setImpList(impList);
		result.setClickList(clickList);
		result.setNid(nid);
		result.setType(type);
		result.setActionTag(actionTag);
		
		return result;
	}



	public String getActionTag() {
		return actionTag;
	}

	public int getAdtype() {
		return adType;
	}

	public String getAid() {
		return aid;
	}
	
	public int getBk() {
		return blockCount;
	}
	
	public List<String> getClickList() {
		return clickList;
	}

	public String getCn() {
		return countryName;
	}
	
	public String getDev() {
		return deviceModel;
	}
	
	public List<String> getImpList() {
		return impList;
	}

	public String getLc() {
		return locationCode;
	}

	public String getMacid() {
		return macId;
	}

	public String getNid() {
		return nid;
	}

	/**
	 * Returns the LinkedHashMap under a HashMap type, so iteration still follows insertion order.
	 */
	public HashMap<String, String> getNidAndType() {
		return nidAndType;
	}

	public String getS2sKey() {
		return s2sKey;
	}

	public String getS2sSid() {
		return s2sSid;
	}

	public String getS2sType() {
		return s2sType;
	}

	public String getThirdDomain() {
		return thirdDomain;
	}

	public String getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public int getUv() {
		return versionCode;
	}
	
	public int getV() {
		return protocolVersion;
	}
	
	public String getVr() {
		return versionName;
	}
	
	public void setActionTag(String actionTag) {
		this.actionTag = actionTag;
	}

	public void setAdtype(int adtype) {
		this.adType = adtype;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
	
	public void setBk(int blockCount) {
		this.blockCount = blockCount;
	}
	
	public void setClickList(List<String> clickList) {
		this.clickList = clickList;
	}
	
	public void setCn(String countryName) {
		this.countryName = countryName;
	}
	
	public void setDev(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setImpList(List<String> impList) {
		this.impList = impList;
	}

	public void setLc(String locationCode) {
		this.locationCode = locationCode;
	}

	public void setMacid(String macid) {
		this.macId = macid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setNidAndType(LinkedHashMap<String, String> nidAndType) {
		this.nidAndType = nidAndType;
	}

	public void setS2sKey(String s2sKey) {
		this.s2sKey = s2sKey;
	}

	public void setS2sSid(String s2sSid) {
		this.s2sSid = s2sSid;
	}

	public void setS2sType(String s2sType) {
		this.s2sType = s2sType;
	}

	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public void setUv(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setV(int protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public void setVr(String versionName) {
		this.versionName = versionName;
	}

}
