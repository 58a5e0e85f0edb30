/*
 * Loads a CSJ rewarded video and shows it as soon as it arrives. The first call creates the
 * singleton, whose constructor initializes the SDK and keeps its ad manager. Each call then
 * replaces the shared holder, builds a fixed ad slot and asks the SDK to load. On load, the code
 * attaches interaction and download listeners before showing the ad. Only a verified reward or an
 * error reaches the caller's listener.
 */
package com.news.ads.csj;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.news.ads.RewardAdManager;
import com.news.core.AppEntry;
import com.news.core.R;
import com.news.core.util.AppLog;

public class CsjRewardLoader {
    private static CsjRewardLoader instance;
    private TTAdManager adManager;
    private CsjAdHolder holder;
    private Context context;

    /**
     * SDK setup runs only here, so it happens once per process. The first caller's context is
     * stored and used for the permission request; the app name is the plug-in's own string.
     */
    private CsjRewardLoader(Context context) {
        this.context = context;
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("CSJ_APP_ID")
                .useTextureView(true)
                .appName(AppEntry.getResourceManager().resources.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(new int[]{4, 3, 5})
                .supportMultiProcess(false)
                .build());
        adManager = TTAdSdk.getAdManager();
        adManager.requestPermissionIfNecessary(this.context);
        AppLog.logError("<广告>初始化穿山甲广告:CSJ_APP_ID");
    }

    /**
     * Only the first caller constructs the loader, so SDK init runs once. Later calls ignore the
     * context they pass in.
     */
    private static void initSdk(Context context) {
        if (instance == null) {
            synchronized (CsjRewardLoader.class) {
                if (instance == null) {
                    instance = new CsjRewardLoader(context);
                }
            }
        }
    }

    /**
     * Returns right after requesting the load. Results reach the caller only through the listener
     * callbacks, not as a return value.
     */
    public static void loadRewardAd(Activity context, RewardAdManager.RewardAdListener callback) {
        initSdk(context.getApplicationContext());

        // Each request overwrites the singleton's holder. The listeners below capture this local
        // holder, so an earlier request still shows on its own activity.
        instance.holder = new CsjAdHolder(context);
        final CsjAdHolder holder = instance.holder;
        final String posId = "CSJ_CODE_ID";
        AppLog.logError("<视频>准备展示穿山甲激励视频广告:" + posId);

        // The instance already exists after the first initSdk call above, so this call changes
        // nothing.
        initSdk(holder.appContext);
        AppLog.logError("穿山甲SDK版本:" + instance.adManager.getSDKVersion());

        // A new native loader is created from the application context on every request.
        TTAdNative adNative = instance.adManager.createAdNative(holder.appContext);
        // Every request uses the same slot values: the placeholder code id, a reward of one 道具,
        // and a 1080 by 1920 image size.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("道具")
                .setRewardAmount(1)
                .setUserID("")
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure reports onFailed. A null callback is tolerated here and in every
                // other callback path of both loaders.
                AppLog.logError("<视频>拉取穿山甲激励视频广告失败:" + code + ", " + message);
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AppLog.logError("<视频>拉取穿山甲激励视频广告成功:" + ad);
                // A null ad ends the request silently: neither onRewarded nor onFailed is called.
                if (ad == null) {
                    return;
                }
                // Stored on the captured holder, which is the same object the singleton holds
                // unless a newer request has replaced it.
                holder.ad = ad;
                // Show, click, close and completion events are only logged. Closing the ad sends
                // nothing to the caller.
                holder.ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AppLog.logInfo("<视频>穿山甲激励视频广告展示成功.");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AppLog.logInfo("<视频>穿山甲激励视频广告点击.");
                    }

                    @Override
                    public void onAdClose() {
                        AppLog.logInfo("<视频>穿山甲激励视频广告关闭.");
                    }

                    @Override
                    public void onVideoComplete() {
                        AppLog.logInfo("<视频>穿山甲激励视频广告播放完成.");
                    }

                    @Override
                    public void onVideoError() {
                        AppLog.logError("<视频>穿山甲激励视频广告播放错误.");
                        // Playback errors also report onFailed, so the caller can get onFailed
                        // even after a successful load.
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verified, int rewardAmount, String rewardName) {
                        AppLog.logError("<视频>穿山甲激励视频广告触发奖励:" + verified
                                        + ", " + rewardAmount + ", " + rewardName);
                        // The reward is forwarded only when the SDK marks it verified. For
                        // example, verified=false with amount 1 is logged and produces no
                        // callback.
                        if (verified && callback != null) {
                            callback.onRewarded();
                        }
                    }
                });
                // Download and install events from app-install ads are only logged and never reach
                // the caller.
                holder.ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        AppLog.logInfo("<视频>穿山甲激励视频广告下载空闲.");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.logInfo("<视频>穿山甲激励视频广告下载中.");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.logInfo("<视频>穿山甲激励视频广告下载暂停.");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AppLog.logError("<视频>穿山甲激励视频广告下载失败:" + totalBytes + ", "
                                + currBytes + ", " + fileName + ", " + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AppLog.logInfo("<视频>穿山甲激励视频广告下载完成:" + totalBytes + ", "
                                + fileName + ", " + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AppLog.logInfo("<视频>穿山甲激励视频广告安装完成:" + fileName + ", " + appName);
                    }
                });
                // Showing comes last so both listeners are attached before any show event fires.
                // It uses the holder's activity rather than the application context.
                ad.showRewardVideoAd(holder.activity);
            }

            @Override
            public void onRewardVideoCached() {
                // Caching is only logged; the ad is shown on load, without waiting for the cache.
                AppLog.logInfo("<视频>穿山甲激励视频广告素材缓存成功.");
            }
        });
    }
}
