/*
 * Static helpers that read app metadata (package name, label, version code) and device data:
 * per-slot IMEI and IMSI, the Wi-Fi MAC, Android ID, last known location and a user-agent string.
 * Most readers catch their own failures and return an empty string, zero or null rather than
 * throwing, logging through NewsLog or printStackTrace. The IMEI and IMSI readers try the public
 * TelephonyManager call and then two methods found by reflection. Only getImei keeps its result
 * between calls.
 */
package com.news.core.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;

public final class DeviceInfo {
    public static String macAddress;
    public static String imsi;
    public static String androidId;

    /**
     * Returns the package name from this app's own PackageInfo, or an empty string if the package
     * lookup fails.
     */
    public static String getAppPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Resolves the label through its resource id, so the label text comes from the current
     * resources. A failed package lookup gives an empty string.
     */
    public static String getAppLabel(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Any exception, not just a failed lookup, yields 0, so callers cannot tell version 0 from a
     * failure.
     */
    public static synchronized int getAppVersionCode(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Holds the first non-empty IMEI read. An empty value here means reading is retried on the
     * next call.
     */
    private static String cachedImei;

    /**
     * Tries slot 0 first and falls back to slot 1. Only a non-empty result is cached, so a device
     * that yields nothing is queried again on every call.
     */
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = readImei(context, 0);
            if (TextUtils.isEmpty(cachedImei)) {
                cachedImei = readImei(context, 1);
            }
        }
        return cachedImei;
    }

    /**
     * Tries up to three sources and returns the first non-empty IMEI. Any Throwable, such as a
     * missing permission or a NoSuchMethodException when the reflective method is absent, is
     * recorded and the next source is tried. If all sources fail, the collected errors are logged
     * and an empty string is returned.
     */
    @SuppressLint("MissingPermission")
    private static String readImei(Context context, int slotId) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Trace: slotId 0 runs i = 0, 1, 2, meaning getDeviceId(), then getDeviceIdGemini(0), then
        // getDefault(0).getDeviceId(). slotId 1 runs only i = 1 and 2, both with argument 1.
        String imei = null;
        StringBuilder fails = new StringBuilder();
        // The default branch (i 0) ignores slotId, so only slot 0 starts with it.
        for (int i = slotId == 0 ? 0 : 1; i < 3; i++) {
            try {
                switch (i) {
                    case 1: // per-slot hidden API, looked up by reflection
                        Method getSimImeiMethod = telephonyManager.getClass().getDeclaredMethod(
                                "getDeviceIdGemini", new Class[]{Integer.TYPE});
                        getSimImeiMethod.setAccessible(true);
                        imei = (String) getSimImeiMethod.invoke(telephonyManager, slotId);
                        break;
                    case 2: // per-slot TelephonyManager, looked up by reflection
                        Method meizuGetDual = telephonyManager.getClass().getDeclaredMethod(
                                "getDefault", Integer.TYPE);
                        meizuGetDual.setAccessible(true);
                        TelephonyManager meizuSim = (TelephonyManager) meizuGetDual.invoke(
                                telephonyManager, slotId);
                        imei = meizuSim.getDeviceId();
                        break;
                    default:
                        imei = telephonyManager.getDeviceId();
                        break;
                }
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            } catch (Throwable t) {
                fails.append("\t" + t.getClass().getName() + "->" + t.getMessage());
            }
        }
        NewsLog.logError("<工具>获取IMEI" + slotId + "失败" + fails.toString());
        return "";
    }

    /**
     * Uses the Wi-Fi MAC unless it contains the fixed placeholder. In that case it reads the
     * hardware address of eth1, or else wlan0. It returns the placeholder when Wi-Fi info is null,
     * when neither interface exists, or on a SocketException. Any other Throwable is logged and
     * gives an empty string.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String mac = wifiInfo.getMacAddress();
                if (mac.contains("02:00:00:00:00:00")) {
                    StringBuffer buffer = new StringBuffer();
                    try {
                        NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                        if (networkInterface == null) {
                            networkInterface = NetworkInterface.getByName("wlan0");
                        }
                        if (networkInterface == null) {
                            return "02:00:00:00:00:00";
                        }
                        byte[] macBytes = networkInterface.getHardwareAddress();
                        // Each byte becomes two uppercase hex digits plus a colon. Formatter
                        // treats a negative byte as unsigned, so -1 becomes "FF:". The trailing
                        // colon is removed afterwards, so bytes 0x0A, 0x1B give "0A:1B".
                        for (byte byt : macBytes) {
                            buffer.append(String.format("%02X:", byt));
                        }
                        if (buffer.length() > 0) {
                            buffer.deleteCharAt(buffer.length() - 1);
                        }
                        mac = buffer.toString();
                    } catch (SocketException e) {
                        e.printStackTrace();
                        return "02:00:00:00:00:00";
                    }
                }
                return mac;
            }
        } catch (Throwable t) {
            NewsLog.logException("<工具>获取MAC地址失败", t);
            return "";
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Returns the Secure ANDROID_ID setting, or an empty string if the lookup throws.
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            NewsLog.logError("<工具>获取AID失败: " + t);
            return "";
        }
    }

    /**
     * Mirrors readImei with the subscriber-ID calls and the same slot order. slotId 0 tries
     * getSubscriberId(), then getSubscriberIdGemini(0), then getDefault(0).getSubscriberId();
     * slotId 1 tries only the last two. Unlike the IMEI, the result is not cached.
     */
    @SuppressLint("MissingPermission")
    public static String readImsi(Context context, int slotId) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        StringBuilder fails = new StringBuilder();
        for (int i = slotId == 0 ? 0 : 1; i < 3; i++) {
            try {
                switch (i) {
                    case 1: // per-slot hidden API, looked up by reflection
                        Method getSimImeiMethod = telephonyManager.getClass().getDeclaredMethod(
                                "getSubscriberIdGemini", new Class[]{Integer.TYPE});
                        getSimImeiMethod.setAccessible(true);
                        imsi = (String) getSimImeiMethod.invoke(telephonyManager, slotId);
                        break;
                    case 2: // per-slot TelephonyManager, looked up by reflection
                        Method meizuGetDual = telephonyManager.getClass().getDeclaredMethod(
                                "getDefault", Integer.TYPE);
                        meizuGetDual.setAccessible(true);
                        TelephonyManager meizuSim = (TelephonyManager) meizuGetDual.invoke(
                                telephonyManager, slotId);
                        imsi = meizuSim.getSubscriberId();
                        break;
                    default:
                        imsi = telephonyManager.getSubscriberId();
                        break;
                }
                if (!TextUtils.isEmpty(imsi)) {
                    return imsi;
                }
            } catch (Throwable t) {
                fails.append("\t" + t.getClass().getName() + "->" + t.getMessage());
            }
        }
        NewsLog.logError("<工具>获取IMSI" + slotId + "失败" + fails.toString());
        return "";
    }

    @SuppressLint("MissingPermission")
    public static Location getLastLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            try {
                location = manager.getLastKnownLocation("gps");
            } catch (Throwable e) {
                NewsLog.logError("<工具>获取GPS位置失败: " + e.getMessage());
            }
            if (location == null)
                location = manager.getLastKnownLocation("network");
            return location;
        } catch (Throwable e) {
            NewsLog.logError("<工具>获取网络位置失败: " + e.getMessage());
        }
        return null;
    }

    public static String getUserAgent(Context context) {
        String useragent;
        // WebSettings.getDefaultUserAgent exists only from API 17. Older devices, and any
        // exception from that call, fall back to the http.agent system property.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                useragent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                useragent = System.getProperty("http.agent");
            }
        } else {
            useragent = System.getProperty("http.agent");
        }
        // escape characters outside printable ASCII
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = useragent.length(); i < length; i++) {
            char c = useragent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
