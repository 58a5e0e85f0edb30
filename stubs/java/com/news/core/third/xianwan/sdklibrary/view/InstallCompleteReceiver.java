/*
 * Stand-in for the outside SDK: the xianwan SDK's
 * com.news.core.third.xianwan.sdklibrary.view.InstallCompleteReceiver.
 * Registered for finished downloads; the stand-in SDK starts no downloads, so it has none to handle.
 */
package com.news.core.third.xianwan.sdklibrary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // No downloads of its own to install.
    }
}
