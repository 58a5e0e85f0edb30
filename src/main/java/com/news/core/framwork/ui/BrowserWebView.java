/*
 * Sets up a WebView for in-app browsing and turns its page, progress, title, error and download
 * events into calls on one Callback. Every navigation the WebView offers for override, in this
 * view and in script-opened pop-up windows, goes through shouldOverrideUrlLoadingHandle. That
 * method sends http and https links to Callback.onUrlChange and hands any other scheme to an
 * external activity. Requests for one hard-coded host's detail pages get an empty page, followed
 * by one step back in history. The callback is optional; every event checks it for null, so a view
 * without one still loads and navigates.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import java.util.List;

import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;

public class BrowserWebView extends WebView {
    /**
     * Receives the view's events from the client objects installed in init. For ordinary links,
     * onUrlChange's return value becomes the override result: true keeps the WebView from loading
     * the URL itself, and false lets it load. In shouldInterceptRequest its result is ignored.
     */
    public interface Callback {
        void onPageStarted(String url);

        void onPageFinished(String url);

        void onProgressChanged(int progress);

        boolean onUrlChange(String url);

        void onReceivedTitle(String title);

        void onReceivedError(int errorCode, String description, String failingUrl);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }

    /**
     * Kept in this class instead of being passed to View's own setId, so getId returns whatever
     * was last set through this override.
     */
    private int id;
    private Callback callback;
    /**
     * Holds the URL of the most recently started page, written in onPageStarted.
     */
    private String loadUrl;
    /**
     * While true, the key listener turns a back press into history navigation. setGoBackDisable
     * clears it, and nothing in this class sets it back to true.
     */
    private boolean gobackDisable = true;

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public BrowserWebView(Context context) {
        super(context);
        // This is the only constructor, so every instance gets the settings, clients and listeners
        // that init installs.
        this.init();
    }

    private void init() {
        this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        this.requestFocus();
        this.setHorizontalScrollBarEnabled(false);
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setTextZoom(100);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(this.getContext().getFilesDir()
                .getPath());
        // Pages are always fetched from the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Plugin state is only set on API levels below 18.
        if (Build.VERSION.SDK_INT < 18) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        WebViewClient webViewClient = new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.info("webview shouldOverrideUrlLoading :" + url);
                // A true result from the handler short-circuits the call; only false falls through
                // to the default WebViewClient answer.
                return shouldOverrideUrlLoadingHandle(url) || super
                        .shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                LogUtil.info("webview onPageStarted :" + url);
                BrowserWebView.this.loadUrl = url;
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onPageStarted(url);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.info("webview onPageFinished :" + url);
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onPageFinished(url);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                LogUtil.info("webview onReceivedError :" + failingUrl);
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onReceivedError(errorCode,
                            description, failingUrl);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.info("webview onReceivedSslError :");
                // Any SSL error cancels the load, so pages with certificate problems never show;
                // the failure is only logged.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse;
                // Matches only https requests on one hard-coded host whose URL contains
                // "/detail/". Every other request takes the default path and loads normally.
                if (url.startsWith("https://cpu.baidu.com") && url.contains("/detail/")) {
                    if (BrowserWebView.this.callback != null) {
                        BrowserWebView.this.callback.onUrlChange(url);
                    }
                    try {
                        // Blocks the thread that called shouldInterceptRequest for 450 ms before
                        // the back step is scheduled. An interrupt only prints the stack trace and
                        // then continues.
                        Thread.sleep(450);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // WebView navigation calls belong on the UI thread, so the step back is posted
                    // through ThreadLoader with a delay argument of 50 instead of running here.
                    ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {

                        @Override
                        public void doInBackground(Object... args) throws Exception {
                            goBackOrForward(-1);
                        }
                    }, 50);

                    // The intercepted request gets a text/html response with no data stream, so
                    // the real resource is not fetched.
                    webResourceResponse = new WebResourceResponse("text/html", "utf-8", null);
                } else {
                    webResourceResponse = super.shouldInterceptRequest(view, url);
                }
                return webResourceResponse;
            }
        };
        this.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // Script window.open calls reach here because multiple windows are enabled. The
                // new WebView goes back to the engine through the transport message and is not
                // added to any layout here.
                WebView newWebView = new WebView(BrowserWebView.this
                        .getContext());
                // Gives the pop-up the same override rule as the main view, so its links also go
                // to onUrlChange or to an external activity.
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        LogUtil.info("webview onCreateWindow " +
                                "shouldOverrideUrlLoading :" + url);
                        return shouldOverrideUrlLoadingHandle(url) || super
                                .shouldOverrideUrlLoading(view, url);
                    }
                });
                WebViewTransport transport = (WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                // sendToTarget hands the new WebView to the engine; returning true reports that a
                // window was created.
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback
                            .onProgressChanged(newProgress);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.info("webview onCreateWindow onReceivedTitle :"
                        + title);
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onReceivedTitle(title);
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                LogUtil.info("webview onCreateWindow " +
                        "onGeolocationPermissionsShowPrompt ");
                // After the default handling, the origin and the permission callback are passed on
                // to BrowserLocalView.askLocation.
                BrowserLocalView.askLocation(getContext(), origin, callback);
            }
        };
        this.setWebChromeClient(webChromeClient);
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled;
                // Only the key-down event is consumed, and only while gobackDisable is true and
                // history exists. For example, a back press on the first page returns false, so
                // the key goes on to the next handler.
                if (event.getAction() == KeyEvent.ACTION_DOWN && BrowserWebView.this
                        .gobackDisable && keyCode == KeyEvent.KEYCODE_BACK &&
                        BrowserWebView.this.canGoBack()) {
                    BrowserWebView.this.goBack();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        // Mixed-content mode exists from API 21; compatibility mode lets some http content load
        // inside https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings
                    .MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Downloads are not performed here; the URL and its details are only passed to the
        // callback.
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onDownloadStart(url,
                            userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    public void setGoBackDisable() {
        this.gobackDisable = false;
    }

    /**
     * Returns true when the WebView should not load the URL itself. An http or https link yields
     * Callback.onUrlChange's answer, or true when there is no callback. Any other scheme becomes
     * an ACTION_VIEW intent. If an activity can take it, that activity is started in a new task
     * and a broadcast with action "com.process.release" is sent, giving true, or false if either
     * call throws. If no activity matches, the result stays true, so the link is dropped without
     * loading.
     */
    public boolean shouldOverrideUrlLoadingHandle(String url) {
        boolean result = true;
        if (!this.isDeepLink(url)) {
            if (this.callback != null) {
                result = this.callback.onUrlChange(url);
            }
        } else {
            Intent intent = new Intent(
                    "android.intent.action.VIEW", Uri.parse(url));
            if (deviceCanHandleIntent(getContext(), intent)) {
                LogUtil.info("调用系统功能:" + url);

                try {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    Intent serverIntent = new Intent();
                    serverIntent.setAction("com.process.release");
                    getContext().sendBroadcast(serverIntent);
                    result = true;
                } catch (Throwable e) {
                    result = false;
                    LogUtil.error("外部跳转失败! " + url, e);
                }
            }
        }

        return result;
    }

    public boolean isDeepLink(String url) {
        boolean deepLink = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https"
                    .equalsIgnoreCase(scheme)) {
                deepLink = true;
            }
        }

        return deepLink;
    }

    /**
     * True when at least one activity resolves the intent with no flags. Any exception from the
     * package manager query is swallowed and gives false.
     */
    public boolean deviceCanHandleIntent(Context context,
                                         Intent intent) {
        boolean canHandle = false;

        try {
            PackageManager manager = context.getPackageManager();
            List list = manager.queryIntentActivities(intent, 0);
            if (!list.isEmpty()) {
                canHandle = true;
            }
        } catch (Exception e) {
        }

        return canHandle;
    }
}
