/*
 * Reads device identifiers, location and cell data through Android system services, with one
 * static method per value and no shared state. Every method catches its own failures and returns a
 * fallback such as "" or null instead of throwing. getIMEI and getIMSI share a three-step chain:
 * the public TelephonyManager call, then a reflective per-slot method, then a per-slot
 * TelephonyManager, returning the first non-empty result. getMac tries the Wi-Fi connection info
 * first and network interfaces second. All methods except getMeid use AppEntry.getContext().
 */
package com.news.core.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.news.core.AppEntry;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Description:手机信息
 */

public class PhoneInfo {
    /**获取终端内部资讯*/
    public static String getMeid(Context context){
        String meid = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> managerClass = manager.getClass();
            Method method;
            // Looks up getDeviceId(int) by reflection and passes PHONE_TYPE_CDMA as the argument;
            // any failure is logged and returns "".
            method = managerClass.getMethod("getDeviceId", new Class[]{int.class});
            meid = (String) method.invoke(manager, new Object[] { TelephonyManager.PHONE_TYPE_CDMA });
        } catch (Exception e) {
            LogUtil.error("<工具>获取Meid失败",e);
        }
        return meid;
    }

    /**获取IMEI*/
    public static String getIMEI(int type){
        String imei = null;
        TelephonyManager mTelephonyManager = (TelephonyManager) AppEntry.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder error = new StringBuilder();
        // Each step has its own try, so a step that throws or gives an empty value moves on to the
        // next; type is passed only to steps 1 and 2. getDeclaredMethod finds only methods
        // declared on the runtime class itself, and setAccessible lets non-public ones be called.
        for(int i=0;i<3;++i) {
            try {
                switch (i) {
                    case 0:
                        imei = mTelephonyManager.getDeviceId();
                        break;
                    case 1:
                        Method method = mTelephonyManager.getClass().getDeclaredMethod("getDeviceIdGemini", new Class[]{int.class});
                        method.setAccessible(true);
                        imei = (String)method.invoke(mTelephonyManager, new Object[]{type});
                        break;
                    case 2:
                        Method getDefaultMethod = mTelephonyManager.getClass().getDeclaredMethod("getDefault", new Class[]{int.class});
                        getDefaultMethod.setAccessible(true);
                        imei = ((TelephonyManager)getDefaultMethod.invoke(mTelephonyManager, new Object[]{type})).getDeviceId();
                        break;
                }

                if(!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            } catch (Throwable e) {
                // The reasons are collected so that a single log line after all three steps shows
                // why each step failed.
                error.append("\t" + e.getClass().getName() + "->" + e.getMessage());
            }
        }
        LogUtil.error("<工具>获取IMEI" + type + "失败" + error.toString());
        return "";
    }

    /**获取IMSI*/
    public static String getIMSI(int type){
        String imsi = null;
        TelephonyManager mTelephonyManager = (TelephonyManager) AppEntry.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder error = new StringBuilder();
        // Same three-step chain as getIMEI, applied to the subscriber ID.
        for(int i=0;i<3;++i) {
            try {
                switch (i) {
                    case 0:
                        imsi = mTelephonyManager.getSubscriberId();
                        break;
                    case 1:
                        Method method = mTelephonyManager.getClass().getDeclaredMethod("getSubscriberIdGemini", new Class[]{int.class});
                        method.setAccessible(true);
                        imsi = (String)method.invoke(mTelephonyManager, new Object[]{type});
                        break;
                    case 2:
                        Method getDefaultMethod = mTelephonyManager.getClass().getDeclaredMethod("getDefault", new Class[]{int.class});
                        getDefaultMethod.setAccessible(true);
                        imsi = ((TelephonyManager)getDefaultMethod.invoke(mTelephonyManager, new Object[]{type})).getSubscriberId();
                        break;
                }

                if(!TextUtils.isEmpty(imsi)) {
                    return imsi;
                }
            } catch (Throwable e) {
                error.append("\t" + e.getClass().getName() + "->" + e.getMessage());
            }
        }
        LogUtil.error("<工具>获取IMSI" + type + "失败" + error.toString());
        return "";
    }


    /**
     * 获取mac地址
     * @return
     */
    public static String getMac() {
        String macAddress;
        try {
            WifiManager wifiMgr = (WifiManager) AppEntry.getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
                // When Wi-Fi reports this fixed string, eth1 and then wlan0 are read instead, and
                // if neither exists or a SocketException occurs the same string is returned.
                if(macAddress.contains("02:00:00:00:00:00")) {
                    StringBuffer buf = new StringBuffer();
                    try {
                        NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                        if (networkInterface == null) {
                            networkInterface = NetworkInterface.getByName("wlan0");
                        }
                        if (networkInterface == null) {
                            macAddress = "02:00:00:00:00:00";
                        } else {
                            byte[] addr = networkInterface.getHardwareAddress();
                            // Each byte becomes two uppercase hex digits plus a colon, and the
                            // last colon is dropped: bytes 0x0A, 0x1B become "0A:1B".
                            for (byte b : addr) {
                                buf.append(String.format("%02X:", b));
                            }
                            if (buf.length() > 0) {
                                buf.deleteCharAt(buf.length() - 1);
                            }
                            macAddress = buf.toString();
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                        macAddress = "02:00:00:00:00:00";
                    }
                }
            } else {
                macAddress = "02:00:00:00:00:00";
            }
        } catch (Throwable e) {
            LogUtil.error("<工具>获取MAC地址失败", e);
            macAddress = "";
        }
        return macAddress;
    }

    /**获取GPS和GSM(网络)位置*/
    public static Location getLocation(){
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) AppEntry.getContext().getSystemService(Context.LOCATION_SERVICE);
            try{
                // GPS failures, such as a SecurityException without permission, are caught on
                // their own so that the network provider is still tried; the result is null when
                // both providers have nothing.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }catch(Throwable t){
                LogUtil.error("<工具>获取GPS位置失败: "+t.getMessage());
                location = null;
            }
            if(location==null){
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

        }catch (Throwable e){
            LogUtil.error("<工具>获取网络位置失败: "+e.getMessage());
        }
        return location;
    }

    /**获取基站位置*/
    public static CellLocation getCellLocation(){
        CellLocation cellLocation = null;
        try{
            TelephonyManager telManager = (TelephonyManager) AppEntry.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Returns null when the call throws.
            cellLocation = telManager.getCellLocation();
        }catch(Throwable e){
            LogUtil.error("<工具>获取基站位置失败: "+e.getMessage());
        }
        return cellLocation;
    }
}
