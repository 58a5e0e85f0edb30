/*
 * Stand-in for the outside SDK: Juhe ad aggregation SDK, com.news.juhe.JuheSdk.
 * A reward video request succeeds at once and plays at once: requested, shown, played, closed.
 */
package com.news.juhe;

import android.content.Context;

import com.news.juhe.util.JuheParamsBean;

public class JuheSdk {
    private static JuheSdk instance;

    private JuheSdk() {
    }

    public static synchronized JuheSdk getInstance() {
        if (instance == null) {
            instance = new JuheSdk();
        }
        return instance;
    }

    public void showAdVideo(Context context, JuheParamsBean params, IJuheCallback callback) {
        callback.startRequest();
        callback.requestSuccess();
        callback.showAd();
        callback.playVideoEnd();
        callback.closeAd();
    }
}
