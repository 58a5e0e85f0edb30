/*
 * Stand-in for the outside SDK: Baidu ad SDK, com.baidu.mobads.CpuInfoManager (content union).
 * Hands back the content page address for the app id and channel.
 */
package com.baidu.mobads;

import android.content.Context;

public class CpuInfoManager {
    public static void getCpuInfoUrl(Context context, String appId, int channelId, UrlListener listener) {
        listener.onUrl("https://cpu.baidu.com/" + channelId + "/" + appId);
    }

    public interface UrlListener {
        void onUrl(String url);
    }
}
