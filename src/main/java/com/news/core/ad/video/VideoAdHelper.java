/*
 * Shows rewarded video ads through one of two providers and turns an earned reward into a task
 * upload. The TTAdSdk path needs init, then showAd creates the loader and loadAd requests an ad,
 * attaches listeners and calls show once it loads; the JuheSdk path needs initJuhe, then
 * showJuheAd. Each lifecycle event is sent to the statistics manager with a short code and config
 * or configJuhe. A verified reward, or end of playback on the second path, calls upload, which
 * posts the stored task bean, shows a gold dialog and broadcasts a refresh intent.
 */
package com.news.core.ad.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.news.core.AppEntry;
import com.news.core.framwork.http.HttpLoader;
import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.network.NetManager;
import com.news.core.network.beansnew.BeanAdSwitch;
import com.news.core.network.beansnew.EveryTaskBean;
import com.news.core.network.local.bean.EveryTaskLocalBean;
import com.news.core.ui.dialog.AppShowLookGoldDialog;
import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;
import com.news.juhe.IJuheCallback;
import com.news.juhe.JuheSdk;
import com.news.juhe.util.JuheParamsBean;

/**
 * 视频广告管理
 */
public class VideoAdHelper {

    /**
     * Created on the first getInstance call and returned for every later one, so all callers share
     * the same task bean, configs and flags.
     */
    private static VideoAdHelper instance;
    /**
     * The task being rewarded; set by showAd and showJuheAd, read by loadAd for the reward amount
     * and by upload as the request data. A new show call before the reward arrives replaces it, so
     * the reward then counts for the newer task.
     */
    private EveryTaskLocalBean bean;
    /**
     * Replaced on every non-null init call, but the SDK is initialised only once, so a later
     * config changes the ad id used by showAd while the SDK keeps the first app id.
     */
    private BeanAdSwitch.AdConfig config;
    /**
     * Set only by the first initJuhe call; later calls, even with a different config, are ignored.
     */
    private BeanAdSwitch.AdConfig configJuhe;

    //标识
    private boolean isRequest = false;
    /**
     * Raised before doInit runs, so a second init never initialises the SDK again.
     */
    private boolean isInit = false;
    private boolean isInitJuhe = false;

    //视频
    private TTAdNative mTTAdNative;
    //广告对象
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Makes the downloading toast and WVDING event fire once per download; onIdle clears it so the
     * next download reports again.
     */
    private boolean mHasShowDownloadActive = false;

    private VideoAdHelper() {

    }

    public static VideoAdHelper getInstance() {
        if (instance == null) {
            instance = new VideoAdHelper();
        }
        return instance;
    }

    //初始化穿山甲视频
    public void init(Context context, BeanAdSwitch.AdConfig config) {
        // Returning here leaves isInit false, so a later call with a real config can still
        // initialise the SDK.
        if (config == null) {
            LogUtil.error("<视频广告> 未获取到视频广告参数，初始化视频管理失败");
            return;
        }
        this.config = config;
        if (!isInit) {
            isInit = true;
            // Passes the application context rather than the caller's, which may be an activity.
            doInit(context.getApplicationContext(), config);
        }
    }

    //初始化聚合广告
    public void initJuhe(Context context, BeanAdSwitch.AdConfig config) {
        // The first call wins even when its config is null, which leaves showJuheAd without an ad
        // or app id.
        if (!isInitJuhe) {
            isInitJuhe = true;
            this.configJuhe = config;
        }
    }

    /**
     * buildConfig reads the field config, which init assigns just before calling this method, not
     * the parameter.
     */
    private void doInit(Context context, BeanAdSwitch.AdConfig config) {
        LogUtil.info("<视频广告> ");
        TTAdSdk.init(context, buildConfig(context));
    }

    /**
     * Direct downloads are allowed only in the Wi-Fi and 3G network states; notifications and
     * pages on a locked screen are enabled, debug output is on and multi-process support is off.
     */
    private TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(config.appId)
                .useTextureView(true)
                .appName("天天视频")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(new int[]{TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G})
                .supportMultiProcess(false)
                .build();
    }

    /**
     * 上传阅读广告
     */
    private void upload(final Context context) {
        // Only one upload may be in flight: a second reward arriving before the first request
        // answers is dropped, not queued.
        if (isRequest) {
            return;
        }
        LogUtil.info("<视频广告>完成一篇文章阅读");
        isRequest = true;
        // The LMVCK event is recorded before the network call, so it counts attempts whether or
        // not the server accepts them.
        AppEntry.getStatisticsManager().statsEveryTask(bean, "LMVCK");
        NetManager.everyTask(bean, new HttpLoader.HttpCallback() {
            @Override
            public void success(Object response) {
                // Cleared first in both callbacks so the next reward can upload whatever this
                // outcome is.
                isRequest = false;
                // This local bean is the server reply and shadows the task field of the same name.
                EveryTaskBean bean = (EveryTaskBean) response;
                if (bean.success) {
                    LogUtil.info("<视频广告>请求完成");
                    // A successful reply with zero gold shows no dialog but still broadcasts the
                    // refresh intent.
                    if (bean.gold > 0) {
                        new AppShowLookGoldDialog(context).show("领取成功", String.valueOf(bean.gold));
                    }
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.look.money.refresh.rightnow"));
                } else {
                    LogUtil.info("<视频广告>请求失败:" + bean.msg);
                }
            }

            @Override
            public void fail(int code, String message) {
                isRequest = false;
                LogUtil.info("<视频广告>请求失败:" + code + " msg = " + message);
            }
        });
    }

    //显示广告
    public void showAd(final Activity context, EveryTaskLocalBean bean) {
        // Without a prior successful init, nothing is requested and only a message is shown.
        if (!isInit) {
            TToast.show(context, "视频初始化失败");
            return;
        }
        // Stored before the task runs so that loadAd and the later upload read this task.
        this.bean = bean;
        ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
            @Override
            public void doInBackground(Object... params) throws Exception {
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                // Permissions are requested with the activity before the loader is created from
                // the application context; the activity itself is passed on for showing the ad.
                ttAdManager.requestPermissionIfNecessary(context);
                mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());
                // Uses config.adId from the latest init call and always asks for a vertical video.
                loadAd(context, config.adId, TTAdConstant.VERTICAL);
            }
        });
    }

    //拉取广告
    private void loadAd(final Activity context, String codeId, int orientation) {
        // WSPULL marks the request; each listener below reports one outcome, e.g. WPFAIL on error
        // or WVPLED on load.
        AppEntry.getStatisticsManager().stats("WSPULL");
        // Both image dimensions go through GeometryHelper.calculationX; the reward amount comes
        // from bean.taskData.gold, so bean and its taskData must be non-null here.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                //广告期望图片的宽高，单位px
                .setImageAcceptedSize(GeometryHelper.calculationX(1080), GeometryHelper.calculationX(1920))
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(bean.taskData.gold)  //奖励的数量
                .setUserID(String.valueOf(AppEntry.getAccountManager().getMid()))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //视频播放方向
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.error("<视频广告> " + message);
                // A failed load only logs and records statistics; no message is shown and no retry
                // is made.
                AppEntry.getStatisticsManager().statsAd(config, "WPFAIL");
            }

            //视频缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                LogUtil.error("<视频广告> rewardVideoAd video cached");
                AppEntry.getStatisticsManager().statsAd(config, "WCACHE");
            }

            //视频广告素材加载到内存的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //视频广告请求成功
                AppEntry.getStatisticsManager().statsAd(config, "WVPLED");
                LogUtil.error("<视频广告> rewardVideoAd loaded");
                // Held in the field only until show, which plays it and clears it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtil.error("<视频广告> rewardVideoAd show");
                        AppEntry.getStatisticsManager().statsAd(config, "WVSHOW");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.error("<视频广告> rewardVideoAd bar click");
                        AppEntry.getStatisticsManager().statsAd(config, "WVCLIK");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.error("<视频广告> rewardVideoAd close");
                        AppEntry.getStatisticsManager().statsAd(config, "WVSHUT");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogUtil.error("<视频广告> rewardVideoAd complete");
                        AppEntry.getStatisticsManager().statsAd(config, "WVPLAY");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.error("<视频广告> rewardVideoAd error");
                        AppEntry.getStatisticsManager().statsAd(config, "WERROR");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtil.info("<视频广告> verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        AppEntry.getStatisticsManager().statsAd(config, "WRCALL");
                        // An unverified reward is recorded under WRCALL but never uploaded.
                        if (rewardVerify) {
                            upload(context);
                        }
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(context, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                            AppEntry.getStatisticsManager().statsAd(config, "WVDING");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        // Unlike the active state, pause, failure, finish and install report on
                        // every callback without a guard.
                        TToast.show(context, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                        AppEntry.getStatisticsManager().statsAd(config, "WPAUSE");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(context, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                        AppEntry.getStatisticsManager().statsAd(config, "WVFAIL");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(context, "下载完成，点击下载区域安装", Toast.LENGTH_LONG);
                        AppEntry.getStatisticsManager().statsAd(config, "WVDOWN");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(context, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                        AppEntry.getStatisticsManager().statsAd(config, "WVISTL");
                    }
                });
                // Playback starts as soon as the ad is loaded, without waiting for
                // onRewardVideoCached.
                show(context);
            }

        });
    }


    /**
     * Has no init check: configJuhe is dereferenced directly, so initJuhe must have stored a
     * non-null config first.
     */
    public void showJuheAd(final Context context, EveryTaskLocalBean everyTaskLocalBean) {
        this.bean = everyTaskLocalBean;
        // A local parameter object, distinct from the task field assigned on the line above.
        JuheParamsBean bean = new JuheParamsBean();
        bean.setAdId(configJuhe.adId);
        bean.setAppId(configJuhe.appId);
        JuheSdk.getInstance().showAdVideo(context, bean, new IJuheCallback() {
            @Override
            public void showAd() {
                LogUtil.error("<视频广告> 点开聚合广告--展示");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVSHOW");
            }

            @Override
            public void clickAd() {
                LogUtil.error("<视频广告> 点开聚合广告--点击");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVCLIK");
            }

            @Override
            public void closeAd() {
                LogUtil.error("<视频广告> 点开聚合广告--关闭");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVSHUT");
            }

            @Override
            public void playVideoEnd() {
                LogUtil.error("<视频广告> 点开聚合广告--视频播放完成");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVPLAY");
                // This callback set has no verify method, so the end of playback is what triggers
                // the upload here.
                upload(context);
            }

            @Override
            public void playVideoError(String error) {
                LogUtil.error("<视频广告> 点开聚合广告--视频播放出错: " + error);
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WERROR");
            }

            @Override
            public void downloading() {
                LogUtil.error("<视频广告> 点开聚合广告--下载中");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVDING");
            }

            @Override
            public void downloadError(String error) {
                LogUtil.error("<视频广告> 点开聚合广告--下载出错");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVFAIL");
            }

            @Override
            public void downloadFinished() {
                LogUtil.error("<视频广告> 点开聚合广告--下载完成");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVDOWN");
            }

            @Override
            public void installed() {
                LogUtil.error("<视频广告> 点开聚合广告--安装完成");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVISTL");
            }

            @Override
            public void startRequest() {
                LogUtil.error("<视频广告> 点开聚合广告--开始拉取");
                // Request events arrive through the same callback, so WSPULL, WVPLED and WPFAIL
                // are reported here instead of around a separate load call.
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WSPULL");
            }

            @Override
            public void requestSuccess() {
                LogUtil.error("<视频广告> 点开聚合广告--拉取成功");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WVPLED");
            }

            @Override
            public void requestFailed(String error) {
                LogUtil.error("<视频广告> 点开聚合广告--拉取失败");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WPFAIL");
            }

            @Override
            public void deepLinkSuccess() {
                LogUtil.error("<视频广告> 点开聚合广告--唤醒成功");
                // Deep-link outcomes have their own codes, WHQCG and WHFAIL, with no counterpart
                // on the TTAdSdk path.
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WHQCG");
            }

            @Override
            public void deepLinkFailed() {
                LogUtil.error("<视频广告> 点开聚合广告--唤醒失败");
                AppEntry.getStatisticsManager().statsAd(configJuhe, "WHFAIL");
            }
        });
    }


    //渲染广告
    private void show(Activity context) {
        // The ad is shown once and the reference cleared, so calling show again without a new load
        // only displays the message asking to load first.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(context);
            mttRewardVideoAd = null;
        } else {
            TToast.show(context, "请先加载广告");
        }
    }
}
