/*
 * Hosts an interstitial ad over a half-transparent black full-screen layout. onCreate picks the ad
 * slot from AdManager.insertState, starts the InterstitialAd setup when a slot exists, and arms a
 * six-second timeout. The ad listener reports each stage to the statistics manager, records a
 * shown count and time in PrefStore when the ad is ready, and closes the screen on dismissal or
 * failure. finish is the single exit: it resets insertState to 0 and destroys the ad, while back
 * presses are swallowed so only the ad or the timeout can close the page.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.RelativeLayout;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.news.core.AppEntry;
import com.news.core.ad.AdManager;
import com.news.core.model.AdInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

/**
 * 插屏广告容器
 */
public class AdInsertShadowActivity extends BaseActivity {
    /**
     * The slot is chosen from AdManager in onCreate and stays null when insertState is neither 1
     * nor 2, in which case no ad is requested.
     */
    AdInfo.AdItem adSlot;
    InterstitialAd interstitialAd;
    AdManager adManager;
    /**
     * timedOut and adReady together decide whether a touch closes the page: only after the
     * timeout, and only if no ad became ready.
     */
    private boolean timedOut;
    boolean adReady;

    public AdInsertShadowActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout container = new RelativeLayout(getContext());
        // An alpha of 127 out of 255 gives roughly half-transparent black behind the ad.
        container.setBackgroundColor(Color.argb(127, 0, 0, 0));
        setContentView(container);

        adManager = AppEntry.getAdManager();

        // insertState 1 selects backgroundInsertAd and 2 selects foregroundInsertAd; any other
        // value only logs, leaving adSlot null.
        if (adManager.insertState == 1) {
            adSlot = adManager.backgroundInsertAd;
        } else if (adManager.insertState == 2) {
            adSlot = adManager.foregroundInsertAd;
        } else {
            AppLog.logInfo("<插屏广告> 未发现插屏类型，目前类型为 " + adManager.insertState);
        }

        if (adSlot != null) {
            prepareBaiduInterstitialAd();
        }

        // 六秒内没拉到插屏时，下次触摸关闭插屏广告页面
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... objects) {
                timedOut = true;
                AppLog.logInfo("<插屏广告> 6秒未拉到插屏广告，触摸关闭插屏广告页面");
            }
        }, 6000L);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is cleared before finish, so a burst of touches after the timeout calls finish
        // only once. The event still goes on to the base dispatcher.
        if (timedOut && !adReady) {
            timedOut = false;
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 关闭页面，恢复插屏状态并销毁插屏广告
     */
    @Override
    public void finish() {
        // Resetting insertState to 0 here means every path that closes the page (timeout touch,
        // dismissal, failure) leaves AdManager with no pending insert type.
        super.finish();
        overridePendingTransition(3);
        adManager.insertState = 0;
        timedOut = false;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without finishing, so the hardware key cannot leave the page while an
        // ad is loading or showing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppLog.logInfo("<插屏广告> 检测到用户点击物理返回键，屏蔽");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 准备百度插屏
     */
    private void prepareBaiduInterstitialAd() {
        // The host Activity, not this wrapper, is what the ad SDK receives for setup, construction
        // and showAd.
        final Activity activity = this.activity;
        AppLog.logInfo("<插屏广告> 启动百度插屏广告：" + adSlot.adId);
        // 设置合作方ID
        InterstitialAd.setAppSid(activity, adSlot.appId);

        AppEntry.getStatisticsManager().reportStat(adSlot, "START");

        // The null check stops a second ad and listener from being created if this runs again
        // before finish clears the field.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, adSlot.adId);
            // 设置监听
            interstitialAd.setListener(new InterstitialAdListener() {

                @Override
                public void onAdReady() {
                    AppLog.logInfo("AD prepareBaiduInterstitialAd ：onAdReady ");
                    AppEntry.getStatisticsManager().reportStat(adSlot,"PULLED");
                    adReady = true;
                    AppLog.logInfo("存储广告次数与展示时间");
                    // The counter key is adSite, a dash, and startTime divided by 3600, so an
                    // adSite of x with an integral startTime of 7200 gives x-2. The count is read,
                    // incremented and written back, and the current time is saved under the same
                    // key.
                    int shownCount = PrefStore.getAdCount(adManager.context, adSlot.adSite + "-" + adSlot.startTime / 3600);
                    PrefStore.setAdCount(adManager.context, adSlot.adSite + "-" + adSlot.startTime / 3600, shownCount + 1);
                    PrefStore.setAdTime(adManager.context, adSlot.adSite + "-" + adSlot.startTime / 3600, System.currentTimeMillis());
                    // The ad is shown straight from the ready callback, after adReady is set, so a
                    // touch after the timeout no longer closes the page.
                    interstitialAd.showAd(activity);
                }


                @Override
                public void onAdPresent() {
                    AppLog.logInfo("AD prepareBaiduInterstitialAd ：onAdPresent ");
                    AppEntry.getStatisticsManager().reportStat(adSlot,"SHOWING");
                }

                @Override
                public void onAdClick(InterstitialAd ad) {
                    AppLog.logInfo("AD prepareBaiduInterstitialAd ：interstitialAd ");
                    AppEntry.getStatisticsManager().reportStat(adSlot,"CLICK");
                }

                @Override
                public void onAdDismissed() {
                    AppLog.logInfo("AD prepareBaiduInterstitialAd ：onAdDismissed ");
                    finish();
                }

                @Override
                public void onAdFailed(String reason) {
                    AppLog.logInfo("AD prepareBaiduInterstitialAd ：onAdFailed ");
                    AppEntry.getStatisticsManager().reportStat(adSlot,"PULLFAIL");
                    // On failure the code reports PULLFAIL, uploads the reason and closes the page
                    // at once instead of waiting for the timeout.
                    AppEntry.getStatisticsManager().uploadErrorLog(adSlot,"baidu_InterstitialAd_onAdFailed", reason);
                    finish();
                }
            });

            // Loading is deferred 500 ms on the main thread, and the listener is attached before
            // loadAd so its callbacks are in place.
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... objects) {
                    AppLog.logInfo("<插屏广告> 拉取广告");
                    AppEntry.getStatisticsManager().reportStat(adSlot,"PULLING");
                    interstitialAd.loadAd();
                }
            }, 500L);
        }
    }
}
