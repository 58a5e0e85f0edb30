/*
 * A status layout that hosts a BrowserWebView2, with a hidden tips banner placed above it. Load
 * progress switches from loading to content, a load error switches to the error state after a
 * short delay, and a retry clears that and reloads. A touch marks the web view through its tag,
 * and the next URL change after a touch opens DetailNewActivity instead of loading in place. Once
 * any touch has happened, every URL change is held in this view.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.activitys.DetailNewActivity;
import com.news.core.framwork.widget.BrowserWebView2;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.TaskRunner;

public final class RecommendWebView extends StatusLayout {

    private BrowserWebView2 webView;
    private RelativeLayout tipsLayout;
    /**
     * Set only by onError and cleared by onRetry, it stops progress callbacks from replacing the
     * error state with content.
     */
    private boolean loaded;
    /**
     * Copied into AccountManager.contentType when a detail page opens; position goes out as the
     * activity extra.
     */
    private int pageId;
    private int position;
    /**
     * A shared static id; the RIGHT_OF rule only needs it to be unique within each instance's own
     * tips content layout.
     */
    private static int iconId = 60000;

    public RecommendWebView(final Context context, int pageId, int position) {
        super(context);
        this.pageId = pageId;
        this.position = position;
        RelativeLayout rootLayout = new RelativeLayout(context);
        addView(rootLayout);

        webView = new BrowserWebView2(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        rootLayout.addView(webView);

        tipsLayout = new RelativeLayout(context);
        // The banner starts hidden, and nothing in this class shows it; callers reach it through
        // getTips.
        tipsLayout.setVisibility(GONE);
        tipsLayout.setBackgroundColor(Color.parseColor("#fef9f4"));
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(tipsLayout, tipParams);

        RelativeLayout tipsContentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tipsLayout.addView(tipsContentLayout, contentParams);

        ImageView tipsIcon = new ImageView(context);
        tipsIcon.setId(iconId);
        Drawable drawable = AppEntry.getResourceManager().getDrawable("notice");
        tipsIcon.setImageDrawable(drawable);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(46), DisplayUtils.scaleHeight(44));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tipsContentLayout.addView(tipsIcon, iconParams);

        TextView tipsText = new TextView(context);
        tipsText.setText("为您推荐30篇最新资讯");
        tipsText.setTextColor(Color.rgb(51, 51, 51));
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.setMargins(DisplayUtils.scaleWidth(10), DisplayUtils.scaleHeight(24), 0, DisplayUtils.scaleHeight(24));
        tipsContentLayout.addView(tipsText, textParams);

        // Starts in the loading state until progress passes 20 or an error arrives.
        showLoading();

        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the web view still handle the touch; the tag only records
                // that the user touched it.
                v.setTag(true);
                return false;
            }
        });
        webView.goBackOnKey = false;
        webView.setCallback(new BrowserWebView2.WebViewCallback() {

            @Override
            public void onProgress(int newProgress) {
                // The content shows once progress passes 20, unless onError has already set loaded.
                if (newProgress > 20 && !loaded) {
                    // loaded is not set on success, so showContent runs again on each later update
                    // above 20. For example, progress 10 leaves the loading view, while 25 and
                    // then 60 each call showContent.
                    showContent();
                }
            }

            @Override
            public boolean shouldOverrideUrl(final String url) {
                // A null tag means the view was never touched, and the web view loads the URL
                // itself. A non-null tag, true or false, makes this return true, so the URL is
                // held in this view.
                Object tag = webView.getTag();
                if (tag != null) {
                    boolean userOperatePage = Boolean.parseBoolean(webView.getTag().toString());
                    if (userOperatePage) {
                        AppLog.logInfo("webview onUrlChange 事件  :" + "false");
                        // The tag is reset before launching, so only the first URL change after
                        // each touch opens a detail page.
                        webView.setTag(false);
                        if (AppUtils.isNetworkAvailable(getContext())) {
                            AppLog.logInfo("跳转详情页：" + String.valueOf(url));
                            // The URL and page id go into shared AccountManager fields before the
                            // activity starts, so the detail page is expected to read them from
                            // there.
                            AppEntry.getAccountManager().detailUrl = url;
                            AppEntry.getAccountManager().contentType = pageId;
                            AppEntry.startActivity(DetailNewActivity.class, position+"");
                            ((Activity) context).overridePendingTransition(1, 1);
                        } else {
                            // Without a network connection, only a toast is shown. The tag has
                            // already been reset, so the user must touch again before another link
                            // can open.
                            Toast.makeText(getContext(), "请连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                } else {
                    AppLog.logInfo("webview onUrlChange 跳转url：" + String.valueOf(url));
                    return false;
                }
            }

            @Override
            public void onError() {
                // Setting loaded stops later progress from showing the content. The error state follows
                // after 500 ms.
                loaded = true;
                TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        AppLog.logInfo("<webview> 接收到错误数据");
                        showError();
                    }
                }, 500L);
            }
        });
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        // Clearing loaded re-enables the progress path, so the reload can reach content again.
        loaded = false;
        showLoading();
        webView.reload();
    }

    public final BrowserWebView2 getView() {
        return webView;
    }

    /**
     * The tips banner, added hidden above the web view, so callers decide when to show it.
     */
    public final RelativeLayout getTips() {
        return tipsLayout;
    }
}
