package com.news.core.permission.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.news.core.permission.PermissionManager;

/**
 * API 23 and up: opens the system overlay setting for this app.
 */
public final class FloatWindowManager$6 implements PermissionManager.PermissionCallback {
    final FloatWindowManager manager;
    final Context context;

    public FloatWindowManager$6(FloatWindowManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            FloatWindowManager.openSettings(context, intent);
            return;
        }
        Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
    }
}
