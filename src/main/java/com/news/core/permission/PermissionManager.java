/*
 * Holds a lazily created shared instance, the usage-access dialog that TaskManager shows through
 * it, and two static helpers. One reads the app-ops mode for usage stats, and the other opens the
 * settings screen where the user grants it. PermissionCallback carries the user's yes or no from
 * the dialog buttons back to the caller.
 */
package com.news.core.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.news.core.dialog.AuthDialog;

public class PermissionManager {
    private static volatile PermissionManager instance;
    public AuthDialog dialog;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that read it outside the lock.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    @TargetApi(19)
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        int mode = AppOpsManager.MODE_ALLOWED;
        // On API 19 and below no check is made and mode stays MODE_ALLOWED, so access is
        // reported as granted.
        if (Build.VERSION.SDK_INT > 19) {
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    static void openUsageAccessSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } catch (Exception e) {
            Log.e("NewsApp", Log.getStackTraceString(e));
        }
    }

    public interface PermissionCallback {
        void onResult(boolean result);
    }
}
