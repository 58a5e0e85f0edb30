/*
 * Stand-in for the outside SDK: com.android.sdk.ad.SDKAdManager.
 * Its start-up call; the stand-in has nothing to set up.
 */
package com.android.sdk.ad;

import android.app.Activity;

public class SDKAdManager {
    public static void init(Activity activity) {
        // Nothing to set up in the stand-in.
    }
}
