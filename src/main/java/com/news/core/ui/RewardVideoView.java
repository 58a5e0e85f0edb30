/*
 * Hosts a full-size BrowserWebView whose page can start a rewarded video ad by calling playVideo
 * on the JavaScript object named vturntable. playVideo moves onto the web view's message queue and
 * shows the ad through RewardAdManager with the hosting Activity. It then reports the outcome back
 * to the page by calling the page's rewardVerify or playVideoError function. onRetry shows the
 * loading state and passes the retry to the listener set through setFailClickListener.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.news.ads.RewardAdManager;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.util.AppLog;

/**
 * 网页通过JS接口调起激励视频，并把播放结果回调给网页
 */
public final class RewardVideoView extends StatusLayout {

    /**
     * Package-visible web view holding the page; the bridge's ad callbacks reach it through this
     * field.
     */
    BrowserWebView webView;

    private RewardJsBridge jsBridge = new RewardJsBridge();

    /**
     * May stay null, in which case onRetry only switches to the loading state.
     */
    private View.OnClickListener failClickListener;

    public RewardVideoView(Context context) {
        super(context);

        webView = new BrowserWebView(context);
        webView.setId(13001);
        // Registers the bridge under the name vturntable, so page scripts call
        // vturntable.playVideo().
        webView.addJavascriptInterface(jsBridge, "vturntable");

        // The web view fills the whole status layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        addView(webView, params);
    }

    public final void setFailClickListener(View.OnClickListener listener) {
        this.failClickListener = listener;
    }

    @Override
    public final void onRetry() {
        // The base retry runs first, then the loading screen is shown, and only then does the
        // listener receive this view as the clicked View.
        super.onRetry();

        // 接到加载重试后显示loading界面
        showLoading();

        if (failClickListener != null) {
            failClickListener.onClick(this);
        }
    }

    public final class RewardJsBridge {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void playVideo() {
            AppLog.logInfo("<视频>调用播放激励视频接口:" + RewardVideoView.this.getContext());

            if (webView == null) {
                return;
            }

            // JavascriptInterface methods are invoked off the UI thread, so the ad is started from
            // a Runnable posted to the web view's queue.
            webView.post(new Runnable() {

                @Override
                public void run() {
                    // 播放激励视频广告
                    RewardAdManager.showRewardAd(
                            (Activity) getContext(),
                            new RewardAdManager.RewardAdListener() {
                                @Override
                                public void onRewarded() {
                                    // 通知网页奖励验证通过
                                    AppLog.logError("<视频>调用JS奖励验证通过方法:" + webView);
                                    if (webView != null) {
                                        // evaluateJavascript exists only from API 19, so older
                                        // releases run the script by loading a javascript: URL
                                        // instead.
                                        if(Build.VERSION.SDK_INT < 19) {
                                            webView.loadUrl("javascript:rewardVerify()");
                                        }else {
                                            // Posting keeps the script call on the web view's
                                            // thread, whichever thread delivers the ad callback.
                                            webView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.evaluateJavascript("javascript:rewardVerify()", null);
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    // 通知网页播放视频失败
                                    AppLog.logError("<视频>调用JS播放视频失败方法:" + webView);
                                    if (webView != null) {
                                        // Same version split as in onRewarded, but this calls the
                                        // page's playVideoError function.
                                        if(Build.VERSION.SDK_INT < 19) {
                                            webView.loadUrl("javascript:playVideoError()");
                                        }else {
                                            webView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.evaluateJavascript("javascript:playVideoError()", null);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }
}
