/*
 * Hosts a web page in a BrowserWebView and bridges it to native account, sharing and clipboard
 * features. onCreate builds the page, reads an optional tab index from the intent, loads the
 * server-supplied URL or a fixed local one, and registers the activity as the script object
 * "android_class". Page scripts call the @JavascriptInterface methods to read values or start
 * actions, while onRefresh answers refresh actions by pushing account-manager data into page
 * functions through javascript: URLs. webView is shared by all of these paths until onDestroy
 * destroys it and sets it to null.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.model.UpdateInfo;
import com.news.core.model.UserInfo;
import com.news.core.ui.FailPage;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.page.ContentPage;
import com.news.core.util.AppLog;

/**
 * The activity passes itself as the context for sharing dialogs and as the receiver for ranking
 * requests.
 */
public class WelfareActivity extends BaseActivity {

    /**
     * 当前页卡
     */
    private int tabIndex;

    BrowserWebView webView;

    FailPage failView;


    public WelfareActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentPage contentPage = new ContentPage(this.getContext());
        setContentView(contentPage);

        // Both views come from the ContentPage layout by id, so they must be looked up after
        // setContentView.
        failView = (FailPage) findViewById(12002);
        webView = (BrowserWebView) findViewById(12001);

        // tabIndex stays 0 when the extra is null or empty; a non-numeric extra makes
        // Integer.valueOf throw NumberFormatException.
        String data = this.getIntent().getStringExtra("extra");
        if(!TextUtils.isEmpty(data)){
            tabIndex = Integer.valueOf(data);
        }

        // Tapping the failure view reloads the current page rather than reloading from the chosen
        // URL.
        failView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onProgressChanged(int newProgress) {
                // The failure view is replaced by content once progress passes 20; for example, 21
                // shows the page, but 20 or less leaves the view as it was.
                if(newProgress > 20){
                    failView.showContent();
                }
            }

            @Override
            public void onTitleReceived(String title) {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                // Returns false for every URL, so this callback never claims a navigation.
                return false;
            }

            @Override
            public void onResourceRequested(String url) {

            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onReceivedError() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onScrolled() {

            }
        });

        // Page scripts can only reach the methods marked @JavascriptInterface on this object.
        webView.addJavascriptInterface(this,"android_class");


        // TextUtils.isEmpty treats both null and "" as empty, and in either case the fixed local
        // address is loaded instead of the server URL.
        UpdateInfo updateInfo = AppEntry.getUpdateManager().updateInfo;
        if(TextUtils.isEmpty(updateInfo.url)){
            String url = "http://192.168.0.134:8788/inviteFriends";

            AppLog.logInfo("<邀请页>加载本地url："+url);

            webView.loadUrl(url);
        }else{
            AppLog.logInfo("<邀请页>加载服务器url："+updateInfo.url);

            webView.loadUrl(updateInfo.url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ((ViewGroup)webView.getParent()).removeView(webView);

        // The view is detached from its parent first, and only then is its history cleared and the
        // view destroyed.
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        webView = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the activity directly and does not step back through web history; returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WelfareActivity.this.finish();
            WelfareActivity.this.overridePendingTransition(0x02);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * JS调用Android 方法
     */

    @JavascriptInterface
    public int getChildIndex(){
        // Returns the tab parsed from the intent extra, or 0 when none was given.
        AppLog.logInfo("<邀请页> JS调用ANDROID 获取 页卡 "+tabIndex);
        return tabIndex;
    }

    @JavascriptInterface
    public  void goback(){
        AppLog.logInfo("<邀请页> JS调用ANDROID 返回 ");

        WelfareActivity.this.finish();
        WelfareActivity.this.overridePendingTransition(0x02);
    }

    @JavascriptInterface
    public void pullRankingAwakenNum(){
        AppLog.logInfo("<邀请页> JS调用ANDROID 获取 徒弟和唤醒个数");
        // The request is sent only while the account manager marks it available; otherwise the
        // call does nothing.
        if(AppEntry.getAccountManager().awakenAvailable){
            AppEntry.getAccountManager().requestRankingAwakenNum(this);
        }
    }

    @JavascriptInterface
    public void pullRanking(){
        AppLog.logInfo("<邀请页> JS调用ANDROID 获取 徒弟排行榜");

        if(AppEntry.getAccountManager().rankingAvailable){
            AppEntry.getAccountManager().requestRanking(this);
        }
    }

    @JavascriptInterface
    public void invite(){
        AppLog.logInfo("<邀请页> JS调用ANDROID 邀请好友");
        ShareHelper.showShareDialog(this);
    }

    @JavascriptInterface
    public void inviteWX(){
        AppLog.logInfo("<邀请页> JS调用ANDROID 邀请好友（微信）");
        // Without a bound WeChat id, the user gets a bind prompt and nothing is shared.
        if(TextUtils.isEmpty(AppEntry.getAccountManager().userInfo.wechat)){
            ShareHelper.showBindWeChatPrompt(this);
            return;
        }

        // inviteWX and inviteFriends run the same check and differ only in the second argument to
        // shareInvite.
        ShareHelper.shareInvite(this,2,0);
    }

    @JavascriptInterface
    public void inviteFriends(){
        AppLog.logInfo("<邀请页> JS调用ANDROID 邀请好友（朋友圈）");
        if(TextUtils.isEmpty(AppEntry.getAccountManager().userInfo.wechat)){
            ShareHelper.showBindWeChatPrompt(this);
            return;
        }

        ShareHelper.shareInvite(this,1,0);
    }

    @JavascriptInterface
    public void inviteFace(){
        AppLog.logInfo("<邀请页> JS调用ANDROID 邀请好友（面对面）");
        AppEntry.startActivity(AspectantActivity.class);
        overridePendingTransition(0x01);
    }

    @JavascriptInterface
    public String getInviteCode(){
        AppLog.logInfo("<邀请页> JS调用ANDROID 获取邀请码");

        UserInfo userInfo = AppEntry.getAccountManager().userInfo;
        // With no bound WeChat id the page gets "", so the invite code is withheld until binding.
        if(TextUtils.isEmpty(userInfo.wechat)) {
            return "";
        }

        return userInfo.inviteCode;
    }

    @JavascriptInterface
    public void copyInviteCode(){
        // The same binding check as getInviteCode applies, so an unbound user gets a prompt
        // instead of the copy.
        if(TextUtils.isEmpty(AppEntry.getAccountManager().userInfo.wechat)){
            ShareHelper.showBindWeChatPrompt(this);
            return;
        }

        AppLog.logInfo("分享到粘贴板");
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", AppEntry.getAccountManager().userInfo.inviteCode);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(getContext(), "邀请码已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);

        // The base refresh always runs first, and a null intent is then ignored.
        if(intent == null) return;

        final String action = intent.getAction();

        if(action.equals("com.refresh.rank.awaken.rightnow")){
            try {
                AppLog.logInfo("<邀请页>调用H5界面 徒弟和唤醒个数");

                // When awakenLoaded is false, data is "" and the call becomes
                // reciveRankAwakenNum() with no argument. Otherwise the toString() text of
                // awakenData is placed between the parentheses as script source, so it must form a
                // valid expression.
                final String data = AppEntry.getAccountManager().awakenLoaded ? AppEntry.getAccountManager().awakenData.toString() : "";

                webView.loadUrl("javascript:reciveRankAwakenNum(" + data +")");
            }catch (Exception e){
                AppLog.logException("<邀请页>调用H5界面 徒弟和唤醒个数 失败", e);
            }

            return;
        }

        if(action.equals("com.refresh.ranking.rightnow")){
            try {
                AppLog.logInfo("<邀请页>调用H5界面 徒弟排行榜");

                // rankingLoaded picks between rankingData text and "" the same way as the awaken
                // branch above.
                final String data = AppEntry.getAccountManager().rankingLoaded ? AppEntry.getAccountManager().rankingData.toString() : "";

                webView.loadUrl("javascript:reciveRanking(" + data +")");
            }catch (Exception e){
                AppLog.logException("<邀请页>调用H5界面 徒弟排行榜失败", e);
            }

            return;
        }

        // Bind and login actions both ask the page to refresh itself, without sending any data.
        if(action.equals("com.refresh.user.bind.rightnow") || action.equals("com.refresh.user.login.rightnow")){
            try {
                AppLog.logInfo("<邀请页>调用H5界面 刷新");

                webView.loadUrl("javascript:reciveRefresh()");
            }catch (Exception e){
                AppLog.logException("<邀请页>调用H5界面 刷新失败", e);
            }

            return;
        }
    }
}
