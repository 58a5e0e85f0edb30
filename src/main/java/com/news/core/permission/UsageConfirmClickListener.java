/*
 * Dialog button listener that reports a confirmation: every click passes true to the stored
 * PermissionCallback, which in OpenUsageSettingsCallback opens usage-access settings.
 */
package com.news.core.permission;

import android.view.View;

public final class UsageConfirmClickListener implements View.OnClickListener {
    final PermissionManager manager;
    final PermissionManager.PermissionCallback callback;

    public UsageConfirmClickListener(PermissionManager manager, PermissionManager.PermissionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.onResult(true);
    }
}
