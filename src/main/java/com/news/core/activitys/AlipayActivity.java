/*
 * Shows a web page in a portrait, title-less screen built from RedPacketPage and exposes this
 * object's annotated methods to the page's script as android_class. onCreate records the page URL
 * in pageUrl before loading it, so the navigation callback can keep links on the same host inside
 * the WebView and send any other link to an external ACTION_VIEW intent. Script calls can read the
 * account id, SDK version and channel, copy text to the clipboard, write to the log, launch an
 * installed package or open a market listing. The close button steps back through web history,
 * while the back key always finishes the screen.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.api.DeviceInfo;
import com.news.core.model.UpdateInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.ui.FailPage;
import com.news.core.ui.page.RedPacketPage;
import com.news.core.util.AppLog;

public class AlipayActivity extends BaseActivity {

    private View closeButton;
    FailPage errorView;
    private BrowserWebView webView;
    /**
     * Host reference for shouldOverrideUrl; it is assigned in onCreate just before the first load.
     */
    private String pageUrl;

    public AlipayActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new RedPacketPage(getContext()));

        // The numeric IDs must match those RedPacketPage assigns; if a view is absent or has
        // another type, the listener or callback setup below throws.
        errorView = (FailPage) findViewById(11000);
        webView = (BrowserWebView) findViewById(12001);
        closeButton = findViewById(10002);

        // Each click goes back one history entry, and the screen finishes only once the history is
        // empty.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(2);
                }
            }
        });

        errorView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onTitleReceived(String title) {
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                // The android_class bridge is for the red packet page's own host. A page on
                // another host opens outside the app.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                    return false;
                }
                try {
                    // The new-task flag lets the launch work even when getContext() is not an
                    // Activity.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    AppLog.logException("<支付宝>外部打开失败:" + url, e);
                }
                return true;
            }

            @Override
            public void onReceivedError() {

            }

            @Override
            public void onResourceRequested(String url) {

            }

            @Override
            public void onProgressChanged(int progress) {
                // Above 20 percent the content view replaces the fail page, so a reload started
                // from the fail page reveals the page as it loads.
                if (progress > 20) {
                    errorView.showContent();
                }
            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onScrolled() {

            }
        });

        // Script can reach only the @JavascriptInterface methods of this object through this name.
        webView.addJavascriptInterface(this, "android_class");
        UpdateInfo appStoreUrl = AppEntry.getUpdateManager().updateInfo;

        String url;
        // TextUtils.isEmpty treats both null and "" as missing, so either case loads the built-in
        // URL.
        if (TextUtils.isEmpty(appStoreUrl.alipayUrl)) {
            url = "http://pay.example/alipay";
            AppLog.logInfo("<看看赚>加载本地url：" + url);
            pageUrl = url;
            webView.loadUrl(url);
        } else {
            AppLog.logInfo("<看看赚>加载服务器url：" + appStoreUrl.alipayUrl);
            pageUrl = appStoreUrl.alipayUrl;
            webView.loadUrl(appStoreUrl.alipayUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here, without checking web history; every other key goes
        // to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(2);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * js调用安卓方法
     * 为安全,必须有@JavascriptInterface注解
     */
    @JavascriptInterface
    public long getMid() {
        AppLog.logInfo("<支付宝> JS调用ANDROID 获取mid");
        // The manager is fetched first, and the id comes from the static AccountManager.getMid().
        AppEntry.getAccountManager();
        return AccountManager.getMid();
    }

    @JavascriptInterface
    public String getSDKVersion() {
        AppLog.logInfo("<支付宝> JS调用ANDROID 获取version");
        return AppEntry.getResourceManager().versionName;
    }

    @JavascriptInterface
    public String getSDKChannel() {
        AppLog.logInfo("<支付宝> JS调用ANDROID 获取channel");
        return AppConfig.channelCode;
    }

    @JavascriptInterface
    public void setInviteCode(String inviteId) {
        AppLog.logInfo("<支付宝> JS调用ANDROID 复制邀请码:" + inviteId);
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text becomes the clipboard's primary clip and replaces whatever was there before.
        ClipData clipData = ClipData.newPlainText("text", inviteId);
        cmb.setPrimaryClip(clipData);
    }

    @JavascriptInterface
    public void setLog(String message) {
        // String.valueOf turns a null message from script into the text "null".
        AppLog.logInfo("<支付宝><H5打印> " + String.valueOf(message));
    }

    @JavascriptInterface
    public void openAlipay(String packageName) {
        AppEntry.getDeviceManager();
        Context context = getContext();

        // The launch is attempted only when the package is reported as installed; otherwise the
        // user sees a short toast.
        boolean installed = DeviceInfo.isPackageInstalled(context, packageName);
        if (installed) {
            Intent intentStart = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intentStart);
        }

        if (!installed) {
            Toast.makeText(getContext(), "未安装此应用", Toast.LENGTH_SHORT).show();
            AppLog.logError("未安装此应用");
        }
    }

    @JavascriptInterface
    public void downAlipay(String downPackageUrl) {
        try {
            AppLog.logInfo("<支付宝>启动应用市场");
            Uri uri = Uri.parse("market://details?id=" + downPackageUrl);
            Intent intent = new Intent(new Intent(Intent.ACTION_VIEW, uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            AppLog.logException("<支付宝>您的手机还没有安装任何应用市场:", e);
            Toast.makeText(getContext(), "您的手机还没有安装任何应用市场", Toast.LENGTH_SHORT).show();
        }


    }
}
