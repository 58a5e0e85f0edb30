package com.news.core.permission.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.news.core.permission.PermissionManager;

/**
 * Oppo: opens the safe center's floating window list.
 */
public final class FloatWindowManager$5 implements PermissionManager.PermissionCallback {
    final FloatWindowManager manager;
    final Context context;

    public FloatWindowManager$5(FloatWindowManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            Intent intent = new Intent();
            intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
            FloatWindowManager.openSettings(context, intent);
            return;
        }
        Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
    }
}
