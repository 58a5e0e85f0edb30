/*
 * Wraps a SimpleWebView that renders a bundled invite HTML page and turns two kinds of in-page
 * navigation into native click callbacks. Callers register listeners with the two setters and call
 * loadInviteFriends. The page's navigations reach shouldOverrideUrl, which looks for the share
 * marker first and then the rules marker and passes the web view to the matching listener. The
 * loaded flag makes repeat loads do nothing unless a refresh is forced.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.framwork.widget.SimpleWebView;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;

public final class InviteWebView extends RelativeLayout {
    private SimpleWebView webView;
    private View.OnClickListener inviteCallback;
    private View.OnClickListener rewardDesCallback;
    /**
     * Never cleared once set, so after the first load only forceRefresh causes a reload.
     */
    private boolean loaded;

    public InviteWebView(Context context){
        super(context);
        webView = new SimpleWebView(context);
        webView.setId(30101);
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(webView,param);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        // The two file-URL access setters exist only from API 16 (Jelly Bean), hence the version
        // guard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccessFromFileURLs(true);
        }
        webView.setCallback(new SimpleWebView.PageCallback() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                if(url.contains("http://share.example")){
                    if(inviteCallback != null){
                        AppLog.logInfo("回调邀请接口");
                        inviteCallback.onClick(webView);
                        return true;
                    } else {
                        AppLog.logInfo("邀请回调未设置");
                    }
                } else if(url.contains("http://rules.example")){
                    if(rewardDesCallback != null){
                        AppLog.logInfo("回调奖励计算规则接口");
                        rewardDesCallback.onClick(webView);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished() {
            }

            @Override
            public WebResourceResponse interceptRequest(String url) {
                String type = null;
                if (url.contains(".html")){
                    type = "text/html";
                } else if (url.contains(".css")){
                    type = "text/css";
                }
                AppLog.logInfo("BrowserLocalView url = " + url + "  type = " + type);
                return null;
            }
        });
    }

    /**
     * Listeners are read at navigation time, so they may be set before or after the page loads.
     */
    public void setInviteCallback(View.OnClickListener inviteCallback) {
        this.inviteCallback = inviteCallback;
    }

    public void setRewardDesCallback(View.OnClickListener rewardDesCallback) {
        this.rewardDesCallback = rewardDesCallback;
    }

    public void loadInviteFriends(boolean forceRefresh){
        if(!loaded || forceRefresh){
            AppLog.logInfo("加载url：inviteFriends.html");
            String html = FileUtils.streamToString(AppEntry.getResourceManager().openAsset("html/inviteFriends.html"));
            // With a null base URL the document's origin is about:blank, so relative references
            // inside the HTML do not resolve against the asset folder.
            webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
            // Set unconditionally after the load call, whatever text the asset produced, so a
            // later call without forceRefresh will not try again.
            loaded = true;
        }
    }
}
