package com.pelroro.voicechanger.controller.deviceinfo;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.pelroro.voicechanger.adapter.AdapterStarter;
import com.pelroro.voicechanger.util.L;

import java.util.Map;

/**
 * 手机信息收集器
 */
public final class DeviceInfoCollector {
    
    /**
     * Holds the application context instead of the one passed in, so the caller's Activity is not
     * retained.
     */
    private Context context;
    private DeviceInfo info;
    
    public DeviceInfoCollector(Context context) {
        this.context = context.getApplicationContext();
        collectInfo();
    }
    
    /**
     * Any exception, such as a missing permission, resets info to null, so getInfo retries on its
     * next call. If the telephony service is absent, info stays an empty DeviceInfo and is never
     * retried.
     */
    private void collectInfo() {
        try {
            info = new DeviceInfo();
            Object object = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (object == null || !(object instanceof TelephonyManager))
                return;
            TelephonyManager tm = (TelephonyManager) object;
            
            /*
             * 设备识别码
             */
            info.deviceId = tm.getDeviceId();
            
            /*
             * 用户所在国的国家代码 
             */
            info.networkCountryIso = tm.getNetworkCountryIso();
            
            /*
             * 网络运营商
             */
            info.networkOperator = tm.getNetworkOperator();
            
            /*
             * 网络类型
             */
            info.networkType = String.valueOf(tm.getNetworkType());
            
            /*
             * SIM卡的国家代码
             */
            info.simCountryIso = tm.getSimCountryIso();
            
            /*
             * SIM卡运营商
             */
            info.simOperator = tm.getSimOperator();
            
            /*
             * SIM卡的序列号
             */
            info.simSerialNumber = tm.getSimSerialNumber();
            
            /*
             * 手机SIM卡的状态
             */
            info.simState = String.valueOf(tm.getSimState());
            
            /*
             * sim卡IMSI
             */
            info.subscriberId = tm.getSubscriberId();
            
            /*
             * 返回boolean,语音漫游状态；
             */
            info.networkRoaming = String.valueOf(tm.isNetworkRoaming());
            
            // Exactly one branch runs, so only one of the gsm or cdma field groups is filled. With
            // no cell location, cellType stays null.
            CellLocation cellLocation = tm.getCellLocation();
            if (cellLocation != null && (cellLocation instanceof GsmCellLocation)) {
                info.cellType = "gsm";
                GsmCellLocation gsmCell = (GsmCellLocation) cellLocation;
                // cid and lac are turned into strings. GsmCellLocation reports -1 for an unknown
                // value, which becomes "-1".
                info.cid = String.valueOf(gsmCell.getCid());
                info.lac = String.valueOf(gsmCell.getLac());
            } else if (cellLocation != null) {
                info.cellType = "cdma";
                Map<String, String> tempMap = AdapterStarter.getCdmaCellInfo(cellLocation);//特殊处理
                info.baseStationId = tempMap.get("baseStationId");
                info.baseStationLatitude = tempMap.get("baseStationLatitude");
                info.baseStationLongitude = tempMap.get("baseStationLongitude");
                info.networkId = tempMap.get("networkId");
                info.systemId = tempMap.get("systemId");
            }
            
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "LocationManager err:" + e);
        	info = null;
        }
    }
    
    /**
     * Collects again lazily after a failure. After release() the context is null, so the retry
     * fails inside the try block and this returns null.
     */
    public final DeviceInfo getInfo() {
        if (null == info) {
            collectInfo();
        }
        return info;
    }
    
    /**
     * Drops both references. Later calls to getInfo return null.
     */
    public final void release() {
        context = null;
        info = null;
    }
    
}
