/*
 * A WebView subclass that configures itself in its constructor and reports navigation to its owner
 * through WebViewCallback. Call setCallback before pages load: every hook checks the callback for
 * null and skips the report when it is absent. Link clicks and pop-up windows go through
 * handleUrl, which sends http and https addresses to the callback and passes other schemes to a
 * matching activity. Progress and load errors are forwarded to the callback, and matching detail
 * requests are intercepted, reported, and undone by stepping back one history entry.
 */
package com.news.core.framwork.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.news.core.framwork.ui.BrowserLocalView;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

public final class BrowserWebView2 extends WebView {
    /**
     * When true, the back key steps back through page history; set it to false to let the back
     * event reach the owning view or activity.
     */
    public boolean goBackOnKey = true;
    /**
     * This value is kept apart from the View's own id. setId and getId read and write only this
     * field, so it starts at 0.
     */
    private int viewId;
    private WebViewCallback callback;
    /**
     * Updated on each onPageStarted, so it holds the address of the last page that started
     * loading.
     */
    private String currentUrl;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public BrowserWebView2(Context context) {
        super(context);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        requestFocus();
        setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setTextZoom(100);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        // Each load fetches pages fresh instead of from the HTTP cache, even though app cache and
        // database storage are turned on above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The plugin state is set only below API 18.
        if (Build.VERSION.SDK_INT < 18)
            webSettings.setPluginState(WebSettings.PluginState.ON);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.logInfo("webview shouldOverrideUrlLoading :" + url);
                // Returning true stops the WebView from loading the address itself; returning
                // false falls through to the default, which loads it in place.
                if (handleUrl(url)) {// 先处理外部协议
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLog.logInfo("webview onPageStarted :" + url);
                currentUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppLog.logInfo("webview onPageFinished :" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppLog.logInfo("webview onReceivedError :" + failingUrl);
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppLog.logInfo("webview onReceivedSslError :");
                // Cancelling refuses the certificate error, so a page with a bad certificate is
                // never shown.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // This runs off the main thread. A matching detail request is reported to the
                // callback, the thread is held for 450 ms, and a one-step history back is posted
                // to the main thread 50 ms later. The page then gets an empty text/html response
                // with a null body instead of the real content.
                if (url.startsWith("https://cpu.baidu.com") && url.contains("/detail/")) {
                    if (callback != null) {
                        callback.shouldOverrideUrl(url);
                    }
                    try {
                        Thread.sleep(450);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // goBackOrForward touches the WebView, so it must run on the main thread
                    // rather than on this request thread.
                    TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {

                        @Override
                        public void doWork(Object... p) {
                            BrowserWebView2.this.goBackOrForward(-1);
                        }
                    }, 50);
                    return new WebResourceResponse("text/html", "utf-8", null);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new WebView is handed back through the WebViewTransport in resultMsg. Its
                // own client sends every address it is asked to load through handleUrl, so pop-up
                // links reach the same callback and external-scheme handling as the main view.
                WebView webView = new WebView(getContext());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        AppLog.logInfo("webview onCreateWindow shouldOverrideUrlLoading :" + url);
                        if (handleUrl(url)) {
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                ((WebViewTransport) resultMsg.obj).setWebView(webView);
                // Sending the message completes the window creation, and returning true tells the
                // engine that a window was supplied.
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callback != null) {
                    callback.onProgress(newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {//接收到标题
                AppLog.logInfo("webview onCreateWindow onReceivedTitle :" + title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                AppLog.logInfo("webview onCreateWindow onGeolocationPermissionsShowPrompt ");
                // The origin and the permission callback are passed on to BrowserLocalView, which
                // is left to grant or refuse the request.
                BrowserLocalView.askLocation(getContext(), origin, callback);
            }
        });
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only key-down is handled. When history is empty or goBackOnKey is false,
                    // onKey returns false and the event propagates.
                    if (goBackOnKey && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                        goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, http content inside https pages is allowed in compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Download requests reach this listener, and nothing further is done with them.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
    }

    @Override
    public void setId(int id) {
        this.viewId = id;
    }

    @Override
    public int getId() {
        return viewId;
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    /*
        处理外部协议，例如微信    weixin://
    */
    @SuppressLint("NewApi")
    public boolean handleUrl(String url) {
        // An empty or null url counts as http, so it goes to the callback. For http or https the
        // callback's answer decides, and with no callback the url is consumed (true) without
        // loading. Other schemes become an ACTION_VIEW intent.
        boolean isHttpOrHttps = true;
        if (!TextUtils.isEmpty(url)) {
            String scheme = Uri.parse(url).getScheme();
            isHttpOrHttps = ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
        }
        if (isHttpOrHttps) {
            if (callback != null) {
                return callback.shouldOverrideUrl(url);
            }
            return true;
        }
        // 判断是否需要系统处理
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If an activity resolves the intent, it is started with FLAG_ACTIVITY_NEW_TASK, which
        // startActivity needs when the context is not an activity, and a com.process.release
        // broadcast follows. A throw returns false, so the WebView loads the url itself. An
        // unresolved scheme returns true, so it is not loaded.
        if (canResolveIntent(getContext(), i)) {
            AppLog.logInfo("调用系统功能:" + url);
            try {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(i);

                getContext().sendBroadcast(new Intent("com.process.release"));

                return true;
            } catch (Throwable e) {
                AppLog.logException("外部跳转失败! " + url, e);
                return false;
            }
        }
        return true;
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        try {
            // Any exception from the package manager is treated as no matching activity.
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The owner implements this. onProgress receives 0 to 100 from onProgressChanged,
     * shouldOverrideUrl returns true to stop a link load, and onError runs on load errors.
     */
    public interface WebViewCallback {
        void onProgress(int percent);

        boolean shouldOverrideUrl(String url);

        void onError();
    }
}
