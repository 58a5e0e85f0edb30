package com.news.core.permission.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.news.core.permission.PermissionManager;

/**
 * Huawei: opens the system manager's floating window page.
 */
public final class FloatWindowManager$2 implements PermissionManager.PermissionCallback {
    final FloatWindowManager manager;
    final Context context;

    public FloatWindowManager$2(FloatWindowManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            FloatWindowManager.openSettings(context, intent);
            return;
        }
        Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
    }
}
