package com.news.core.permission.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.news.core.permission.PermissionManager;
import com.news.core.permission.rom.QikuPermissionUtils;

/**
 * 360: opens the overlay settings page, or 360's security app where the phone has no such page.
 */
public final class FloatWindowManager$1 implements PermissionManager.PermissionCallback {
    final FloatWindowManager manager;
    final Context context;

    public FloatWindowManager$1(FloatWindowManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
            if (!QikuPermissionUtils.isIntentResolvable(intent, context)) {
                intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
            }
            FloatWindowManager.openSettings(context, intent);
            return;
        }
        Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
    }
}
