package com.news.core.permission.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.news.core.permission.PermissionManager;

/**
 * MIUI: opens the security center's permission editor for this app.
 */
public final class FloatWindowManager$4 implements PermissionManager.PermissionCallback {
    final FloatWindowManager manager;
    final Context context;

    public FloatWindowManager$4(FloatWindowManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
            FloatWindowManager.openSettings(context, intent);
            return;
        }
        Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
    }
}
