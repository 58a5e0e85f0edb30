/*
 * Reads device identifiers, network addresses and positions from Android system services: the
 * MEID, the IMEI and IMSI for a SIM slot, the Wi-Fi MAC address, the last known location and the
 * cell location. Each static method looks up its own service, from the given Context in getMeid
 * and from AppEntry.getContext() in the others, and keeps no state between calls. Failures are
 * caught rather than thrown, and the methods return an empty string, a fixed address or null
 * instead. getImei and getImsi try up to three lookups in turn, a public call and then reflective
 * per-SIM calls, and return the first non-empty result.
 */
package com.news.core.util;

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
 * 获取手机的硬件信息
 */
public final class DeviceInfo {
    /**
     * Calls a getDeviceId(int) overload by reflection with index 2, so this works only where the
     * runtime TelephonyManager class exposes that overload; a missing method, a failed invoke or a
     * failed cast is logged and yields an empty string.
     */
    public  static String getMeid(Context activity){
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            Class clazz = mTelephonyMgr.getClass();
            Method method = clazz.getMethod("getDeviceId",int.class);
            return (String)method.invoke(mTelephonyMgr,2);
        }catch (Exception e){
            AppLog.logException("<工具>获取Meid失败", e);
            return "";
        }
    }

    // ===========================================================
    // 获取手机的IMEI码
    // ===========================================================
    public static String getImei(int simNo) {
        // 获得TelephonyManager
        TelephonyManager telManager = (TelephonyManager) AppEntry.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        String imei = null;
        StringBuilder exInfo = new StringBuilder();
        // The start index chooses the chain of lookups. For simNo 0 the loop tries steps 0, 1 and
        // 2. Any other simNo starts at step 1, so simNo 1 tries getDeviceIdGemini(1) and then
        // getDefault(1).getDeviceId().
        for (int i = simNo == 0 ? 0 : 1; i < 3; i++) {
            try {
                switch (i) {
                    case 0:
                        // This first lookup ignores simNo, so only slot 0 tries it.
                        imei = telManager.getDeviceId();
                        break;
                    case 1:
                        // getDeclaredMethod only finds methods declared on the runtime class
                        // itself, and setAccessible allows a non-public one to be called; if the
                        // method is absent, the NoSuchMethodException is recorded by the catch and
                        // the loop moves on to the next step.
                        Method method = telManager.getClass().getDeclaredMethod("getDeviceIdGemini", int.class);
                        method.setAccessible(true);
                        imei = (String) method.invoke(telManager, simNo);
                        break;
                    case 2:
                        Method getDefaultMethod = telManager.getClass().getDeclaredMethod("getDefault", int.class);
                        getDefaultMethod.setAccessible(true);
                        // getDefault(simNo) is expected to return a per-SIM TelephonyManager,
                        // whose getDeviceId is then read; a null return throws on the next line
                        // and is caught like any other failed step.
                        TelephonyManager teleMmgr = (TelephonyManager) getDefaultMethod.invoke(telManager, simNo);
                        imei = teleMmgr.getDeviceId();
                        break;
                }
                // A null or empty answer is not returned, so the loop goes on to the next lookup.
                if (!TextUtils.isEmpty(imei))
                    return imei;
            } catch (Throwable e) {
                // Each failed step adds a tab-separated "class->message" entry, so the final log
                // line shows why every step that was tried failed.
                exInfo.append("\t" + e.getClass().getName() + "->" + e.getMessage());
            }
        }
        // Reached when every step that was tried threw or returned empty; callers get "" and never
        // null from this path.
        AppLog.logError("<工具>获取IMEI" + simNo + "失败" + exInfo.toString());
        return "";
    }

    // ===========================================================
    // 获取IMSI码
    // ===========================================================
    public static String getImsi(int simNo) {
        TelephonyManager telManager = (TelephonyManager) AppEntry.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        String imei = null;
        StringBuilder exInfo = new StringBuilder();
        // This is the same chain as getImei, but it reads subscriber IDs: simNo 0 tries
        // getSubscriberId, getSubscriberIdGemini and getDefault in that order, and any other value
        // skips the first of these.
        for (int i = simNo == 0 ? 0 : 1; i < 3; i++) {
            try {
                switch (i) {
                    case 0:
                        // simNo is ignored here, so only slot 0 tries it, as in getImei.
                        imei = telManager.getSubscriberId();
                        break;
                    case 1:
                        Method method = telManager.getClass().getDeclaredMethod("getSubscriberIdGemini", int.class);
                        method.setAccessible(true);
                        imei = (String) method.invoke(telManager, simNo);
                        break;
                    case 2:
                        Method getDefaultMethod = telManager.getClass().getDeclaredMethod("getDefault", int.class);
                        getDefaultMethod.setAccessible(true);
                        TelephonyManager teleMmgr = (TelephonyManager) getDefaultMethod.invoke(telManager, simNo);
                        imei = teleMmgr.getSubscriberId();
                        break;
                }
                if (!TextUtils.isEmpty(imei))
                    return imei;
            } catch (Throwable e) {
                exInfo.append("\t" + e.getClass().getName() + "->" + e.getMessage());
            }
        }
        AppLog.logError("<工具>获取IMSI" + simNo + "失败" + exInfo.toString());
        return "";
    }

    // ===========================================================
    // 获取设备MAC地址
    // ===========================================================
    public static String getMacAddress() {
        try {
            WifiInfo info = ((WifiManager) AppEntry.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if(info != null){
                String mac = info.getMacAddress();
                // When the Wi-Fi service reports the fixed address 02:00:00:00:00:00, the hardware
                // address is read directly from a network interface instead, trying eth1 before
                // wlan0.
                if (mac.contains("02:00:00:00:00:00")) {
                    StringBuffer buf = new StringBuffer();
                    NetworkInterface networkInterface = null;
                    try {
                        networkInterface = NetworkInterface.getByName("eth1");
                        if (networkInterface == null) {
                            networkInterface = NetworkInterface.getByName("wlan0");
                        }
                        if (networkInterface == null) {
                            return "02:00:00:00:00:00";
                        }
                        byte[] addr = networkInterface.getHardwareAddress();
                        // Each byte becomes two uppercase hex digits and a colon, and a negative
                        // byte prints as unsigned. For example, {0x1A, (byte)0xFF} gives "1A:FF:",
                        // and dropping the trailing colon below leaves "1A:FF".
                        for (byte b : addr) {
                            buf.append(String.format("%02X:", b));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        return buf.toString();
                    } catch (SocketException e) {
                        e.printStackTrace();
                        return "02:00:00:00:00:00";
                    }
                }
                return mac;
            }
            // With no connection info the same fixed address is returned; only a thrown error
            // gives "".
            return "02:00:00:00:00:00";
        }catch (Throwable e){
            AppLog.logException("<工具>获取MAC地址失败", e);
            return "";
        }
    }

    // ===========================================================
    // 获取设备的手机位置
    // ===========================================================
    public static Location getLastLocation() {
        try {
            LocationManager locManager=(LocationManager) AppEntry.getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            try {
                // The GPS lookup has its own catch, so a failure here, such as a SecurityException
                // without location permission, still lets the network provider be tried.
                location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (Throwable th) {
                AppLog.logError("<工具>获取GPS位置失败: " + th.getMessage());
            }

            if (location == null) {
                // A failure from the network provider goes to the outer catch and gives null; null
                // is also returned when neither provider has a cached fix.
                location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        }catch (Throwable e){
            AppLog.logError("<工具>获取网络位置失败: " + e.getMessage());
            return null;
        }
    }

    // ===========================================================
    // 获取设备的基站位置
    // ===========================================================
    public static CellLocation getCellLocation() {
        try {
            TelephonyManager telManager = (TelephonyManager) AppEntry.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The result of getCellLocation, including null, is passed straight through; only a
            // thrown error is logged here.
            return telManager.getCellLocation();
        }catch (Throwable e){
            AppLog.logError("<工具>获取基站位置失败: " + e.getMessage());
            return null;
        }
    }
}
