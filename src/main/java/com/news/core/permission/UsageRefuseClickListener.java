/*
 * Dialog button listener that reports a refusal: every click passes false to the stored
 * PermissionCallback, which in OpenUsageSettingsCallback only logs it.
 */
package com.news.core.permission;

import android.view.View;

public final class UsageRefuseClickListener implements View.OnClickListener {
    final PermissionManager manager;
    final PermissionManager.PermissionCallback callback;

    public UsageRefuseClickListener(PermissionManager manager, PermissionManager.PermissionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.onResult(false);
    }
}
