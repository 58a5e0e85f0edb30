/*
 * Loads a GDT rewarded video and shows it once loaded. Each call replaces the singleton's holder,
 * creates a new ad object with fixed ids and a listener, then starts the load. The listener shows
 * the ad on load and forwards reward and error events to the caller's listener.
 */
package com.news.ads.gdt;

import android.app.Activity;
import android.content.Context;

import com.news.ads.RewardAdManager;
import com.news.core.util.AppLog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardLoader {
    private static GdtRewardLoader instance;
    private GdtAdHolder holder;
    private Context context;

    private GdtRewardLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The singleton only keeps an application context. Unlike the CSJ loader, no SDK setup happens
     * here.
     */
    public static void loadAd(Activity context, RewardAdManager.RewardAdListener callback) {
        if (instance == null) {
            synchronized (GdtRewardLoader.class) {
                if (instance == null) {
                    instance = new GdtRewardLoader(context);
                }
            }
        }

        // Each request overwrites the shared holder. The listener works through the local holder
        // captured below.
        instance.holder = new GdtAdHolder(context);
        final GdtAdHolder holder = instance.holder;
        final String posId = "GDT_POS_ID", appId = "GDT_APP_ID";
        AppLog.logError("<视频>准备展示广点通激励视频广告:" + appId + ", " + posId);
        // The ad is constructed with the application context, not the activity.
        holder.ad = new RewardVideoAD(holder.appContext, appId, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AppLog.logError("<视频>广点通激励视频广告加载完成.");
                // The field is assigned before loadAD starts the load, so this check only guards
                // against an unset field.
                if (holder.ad != null) {
                    holder.ad.showAD();
                }
            }

            @Override
            public void onVideoCached() {
                AppLog.logInfo("<视频>广点通激励视频广告素材缓存成功.");
            }

            @Override
            public void onADShow() {
                AppLog.logInfo("<视频>广点通激励视频广告展示成功.");
            }

            @Override
            public void onADExpose() {
                AppLog.logInfo("<视频>广点通激励视频广告曝光成功.");
            }

            @Override
            public void onReward() {
                AppLog.logInfo("<视频>广点通激励视频广告触发奖励.");
                // The reward is forwarded with no verification flag, unlike the CSJ path.
                if (callback != null) {
                    callback.onRewarded();
                }
            }

            @Override
            public void onADClick() {
                AppLog.logInfo("<视频>广点通激励视频广告点击.");
            }

            @Override
            public void onVideoComplete() {
                AppLog.logInfo("<视频>广点通激励视频广告播放完成.");
            }

            @Override
            public void onADClose() {
                // Closing is only logged; the caller is not notified.
                AppLog.logInfo("<视频>广点通激励视频广告关闭.");
            }

            @Override
            public void onError(AdError adError) {
                AppLog.logError("<视频>广点通激励视频广告加载失败:"
                        + (adError != null ? adError.getErrorCode() : "NULL") + ", "
                        + (adError != null ? adError.getErrorMsg() : "NULL"));
                // Any reported error ends in onFailed. A null AdError is logged as NULL for both
                // code and message.
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
        // Starts the load; the ad is shown later from onADLoad.
        holder.ad.loadAD();
    }
}
