/*
 * Turns the answer from the usage-access dialog into an action: a confirmation opens the system
 * usage-access settings screen through PermissionManager, and a refusal is only logged.
 */
package com.news.core.permission;

import android.content.Context;
import android.util.Log;

public final class OpenUsageSettingsCallback implements PermissionManager.PermissionCallback {
    final PermissionManager manager;
    final Context context;

    public OpenUsageSettingsCallback(PermissionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onResult(boolean confirmed) {
        if (confirmed) {
            PermissionManager.openUsageAccessSettings(context);
            return;
        }
        Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
    }
}
