/*
 * Wraps PackageManager queries and the SensorTracker. The public context and sensorTracker fields
 * must be set before getInstalledPackages or setHeartbeatEnabled is called. openExternalUri and
 * isPackageInstalled take their own context instead.
 */
package com.news.core.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.news.core.util.SensorTracker;

import org.json.JSONArray;

import java.util.List;

/**
 * 设备管理器: the device's sensor readings, which run while the app is in the foreground, and the
 * installed apps.
 */
public final class DeviceInfo {

    public Context context;

    public SensorTracker sensorTracker;

    /**
     * BaseActivity turns this on when the app comes to the foreground and off when it goes to
     * the background; the sensor and battery listeners run only while it is on.
     */
    public final void setHeartbeatEnabled(boolean enabled) {
        if (enabled) {
            sensorTracker.registerSensors();
        } else {
            sensorTracker.unregisterSensors();
        }
    }

    /**
     * Opens the uri (for example an app's own scheme) in whatever app handles it. Returns false
     * when no installed app handles it.
     */
    public final boolean openExternalUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets the start succeed from a context that isn't an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for a handler first avoids the ActivityNotFoundException startActivity throws
        // for an unhandled uri.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The package names of all installed apps.
     */
    public final JSONArray getInstalledPackages() {
        JSONArray names = new JSONArray();
        // Flag 0 asks for no extra package data; only the package names go into the array, in the
        // order PackageManager returns them.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            names.put(info.packageName);
        }
        return names;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException means not installed; any package info returned counts as
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
