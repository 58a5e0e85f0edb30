/*
 * Stand-in for the outside SDK: CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk.TTAdManager.
 * Asks for no permission and makes TTAdNative loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdConfig config;

    TTAdManager() {
    }

    public void requestPermissionIfNecessary(Context context) {
        // The stand-in needs no runtime permission.
    }

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
