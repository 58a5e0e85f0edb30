/*
 * Shows a local HTML page from the app's assets in a BrowserLocalView and turns two kinds of
 * in-page navigation into click callbacks. Callers register listeners with setInviteCallback and
 * setRewardDesCallback, then call load. Listeners set after load still apply, because the URL
 * handler reads the fields on every call. Unlike the other layouts, it extends RelativeLayout
 * directly.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.framwork.ui.BrowserLocalView;
import com.news.core.utils.FileUtil;
import com.news.core.utils.LogUtil;

public class WelfareRule1Layout extends RelativeLayout {
    public static final int webview_id = 30101;

    private BrowserLocalView webview;
    private OnClickListener inviteListener;
    private OnClickListener rewardListener;
    /**
     * Becomes true once load has handed the page to the webview; only load(false) reads it.
     */
    private boolean isLoad;

    public WelfareRule1Layout(Context context) {
        super(context);
        webview = new BrowserLocalView(context);
        webview.setId(webview_id);
        LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(webview, para);

        WebSettings settings = webview.getSettings();
        // Allows local file access for pages in the webview. The two file-URL settings below exist
        // only from API 16, hence the version check.
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccessFromFileURLs(true);
        }

        webview.setCallback(new BrowserLocalView.Callback() {
            @Override
            public void onPageStarted() {}

            @Override
            public void onPageFinished() {}

            @Override
            public void onProgressChanged(int newProgress) {}

            @Override
            public void onReceivedTitle(String title) {}

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {}

            @Override
            public boolean onUrlChange(String url) {
                // The invite marker is checked first, so a URL that contains both markers goes to
                // the invite listener. The method returns true only when a listener was called; an
                // unmatched URL or a missing listener falls through to false.
                if (url.contains("http://callback-one.example")) {
                    if (inviteListener != null) {
                        LogUtil.info("回调邀请接口");
                        inviteListener.onClick(webview);
                        return true;
                    } else {
                        // Only the invite branch logs a missing listener; a reward URL with no
                        // listener returns false without logging.
                        LogUtil.info("邀请回调未设置");
                    }
                } else if (url.contains("http://callback-two.example")) {
                    if (rewardListener != null) {
                        LogUtil.info("回调奖励计算规则接口");
                        rewardListener.onClick(webview);
                        return true;
                    }
                }

                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(String url) {
                // The MIME type is only logged; returning null lets the webview fetch the request
                // itself.
                String type = null;
                if (url.contains(".html")) {
                    type = "text/html";
                } else if (url.contains(".css")) {
                    type = "text/css";
                }
                LogUtil.info("BrowserLocalView url = " + url + "  type = " + type);
                return null;
            }

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {}

            @Override
            public void onScrollChanged() {}
        });
    }

    public void setInviteCallback(OnClickListener listener) {
        inviteListener = listener;
    }

    public void setRewardDesCallback(OnClickListener listener) {
        rewardListener = listener;
    }

    public void load() {
        // The no-argument form always reloads.
        load(true);
    }

    public void load(boolean reload) {
        // load(false) skips the work once a page has been loaded, so repeated calls do not reread
        // the asset.
        if (isLoad && !reload) {
            return;
        }
        LogUtil.info("加载url：inviteFriends.html");
        // Reads html/inviteFriends.html through the shared resource manager into a string, then
        // loads it as UTF-8 HTML with no base URL.
        String content = FileUtil.inputStream2String(AppEntry.getResourceManager().getAssetsStream("html/inviteFriends.html"));
        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        isLoad = true;
    }
}
