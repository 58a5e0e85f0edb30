package com.news.core.support;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that writes everything under the tag NewsSupport. Setting the
 * public enabled flag to false silences all three methods.
 */
public final class NewsLog {

    public static boolean enabled = true;

    public static void logInfo(String msg){
        if(enabled)
            Log.i("NewsSupport", msg);
    }

    public static void logError(String msg) {
        if (enabled)
            Log.e("NewsSupport", msg);
    }

    public static void logException(String msg, Throwable t) {
        if (enabled)
            Log.e("NewsSupport", msg, t);
    }

}
