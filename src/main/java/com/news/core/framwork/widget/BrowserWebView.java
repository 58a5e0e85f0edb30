/*
 * Configures a WebView for in-app browsing and passes its page events to one optional
 * WebViewCallback. Every navigation request goes through shouldOpenUrl, whether it comes from the
 * main client, from a pop-up window or from the back key. That method hands http and https links
 * to the callback or back to the WebView, and sends other schemes to an external app through a
 * VIEW intent. onPageStarted records currentUrl, which shouldOpenUrl reads when no callback is
 * set. The callback may be set or cleared at any time, and every hook checks it for null before
 * use.
 */
package com.news.core.framwork.widget;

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
import android.webkit.CookieManager;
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

public final class BrowserWebView extends WebView {
    /**
     * Receives all page events; while it is null, events are dropped and shouldOpenUrl falls back
     * to comparing the URL with currentUrl.
     */
    private WebViewCallback callback;
    /**
     * Public and read on every back key press, so setting it false lets the host handle back even
     * when history exists.
     */
    public boolean backKeyEnabled = true;
    /**
     * URL from the latest onPageStarted; it stays null until the first page starts loading.
     */
    private String currentUrl;

    public BrowserWebView(Context context) {
        super(context);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        requestFocus();
        setHorizontalScrollBarEnabled(false);
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        // Multiple windows are enabled so that window.open and target=_blank links reach
        // onCreateWindow below instead of replacing the page directly.
        ws.setSupportMultipleWindows(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(true);
        // Text zoom is fixed at 100 percent, so the system font size setting does not rescale page
        // text.
        ws.setTextZoom(100);
        ws.setAppCacheEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        // Every load goes to the network, even when cached entries exist.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT < 18) {
            ws.setPluginState(WebSettings.PluginState.ON);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLog.logInfo("shouldOverrideUrlLoading = " + url);
                // A true result from shouldOpenUrl means it already handled the URL (external app,
                // callback or explicit reload), so true stops the WebView. Otherwise the default
                // result lets the WebView load the URL itself.
                if (!BrowserWebView.this.shouldOpenUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded when loading starts, so a request for the page currently loading
                // matches currentUrl in shouldOpenUrl.
                BrowserWebView.this.currentUrl = url;
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onPageFinished();
                }
                BrowserWebView.logCookies(url);
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onReceivedError();
                }
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding with it.
                handler.cancel();
            }

            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                if (BrowserWebView.this.callback != null) {
                    // This hook runs off the UI thread, so onResourceRequested is called on that
                    // thread, while the pattern-matched case below is posted to the main thread.
                    BrowserWebView.this.callback.onResourceRequested(url);
                }
                // Only requests matching these two hard-coded URL patterns are reported to
                // shouldOverrideUrl, whose result is not read here; the request itself still
                // loads.
                if ((url.startsWith("https://cpu.baidu.com") && url.contains("/detail/")) || url.contains("://cpro.baidu.com/cpro/ui/uijs.php?")) {
                    TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                        @Override
                        public final void doWork(Object... param) {
                            if (BrowserWebView.this.callback != null) {
                                BrowserWebView.this.callback.shouldOverrideUrl(url);
                            }
                        }
                    });
                }
                // The default response replaces nothing, so this hook only observes requests.
                return super.shouldInterceptRequest(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The child WebView is never added to the layout; it only receives the new
                // window's first navigation, so that the URL can be redirected into this view.
                WebView child = new WebView(BrowserWebView.this.getContext());
                child.setWebViewClient(new WebViewClient() {
                    @Override
                    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                        AppLog.logInfo("onCreateWindow shouldOverrideUrlLoading = " + url);
                        if (!BrowserWebView.this.shouldOpenUrl(url)) {
                            // When shouldOpenUrl declines the URL, it is loaded into this view
                            // instead, so window.open of an https page replaces the current page.
                            BrowserWebView.this.loadUrl(url);
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                        return true;
                    }
                });
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(child);
                // Sending the message hands the child back to the WebView and completes the window
                // request.
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onProgressChanged(newProgress);
                }
            }

            @Override
            public final void onReceivedTitle(WebView view, String title) {
                if (BrowserWebView.this.callback != null) {
                    BrowserWebView.this.callback.onTitleReceived(title);
                }
            }

            @Override
            public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // The permission decision is left to BrowserLocalView.askLocation, which receives
                // the callback to answer.
                BrowserLocalView.askLocation(getContext(), origin, callback);
            }
        });
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down, with backKeyEnabled set and history to return
                // to. In every other case the method returns false, so the key reaches the host.
                if (event.getAction() == KeyEvent.ACTION_DOWN && BrowserWebView.this.backKeyEnabled && keyCode == KeyEvent.KEYCODE_BACK && BrowserWebView.this.canGoBack()) {
                    if (BrowserWebView.this.callback != null) {
                        // The callback is told before the history step is taken.
                        BrowserWebView.this.callback.onBackPressed();
                    }
                    BrowserWebView.this.goBack();
                    return true;
                }
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, compatibility mode lets https pages load some http
            // subresources.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            }
        });
    }

    public final void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public final boolean shouldOpenUrl(String url) {
        boolean canHandle = false;
        // A null or empty URL keeps canHandle false and so takes the http path.
        if (!TextUtils.isEmpty(url)) {
            String scheme = Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                canHandle = true;
            }
        }
        if (!canHandle) {
            if (this.callback != null) {
                return this.callback.shouldOverrideUrl(url);
            }
            // Without a callback, an http(s) URL that differs from currentUrl returns false and
            // the WebView loads it normally. The same URL is reloaded explicitly and reported as
            // handled.
            if (this.currentUrl == null || !this.currentUrl.equals(url)) {
                return false;
            }
            loadUrl(url);
            return true;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // When no installed activity accepts the intent, the URL is still reported as handled, so
        // the WebView does not try to load the unknown scheme and nothing opens.
        if (!canHandleIntent(getContext(), intent)) {
            return true;
        }
        AppLog.logInfo("调用系统功能:" + url);
        try {
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            // A broadcast with this action follows each successful external launch.
            getContext().sendBroadcast(new Intent("com.process.release"));
            return true;
        } catch (Throwable e) {
            // A failed launch is logged and returns false, so the WebView falls back to its
            // default handling of the URL.
            AppLog.logException("外部跳转失败! " + url, e);
            return false;
        }
    }

    /**
     * True only when at least one activity resolves the intent; an exception during the lookup
     * counts as no match.
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        try {
            if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Events forwarded from this WebView; all calls except onResourceRequested arrive on the UI
     * thread.
     */
    public interface WebViewCallback {
        void onProgressChanged(int progress);

        void onPageFinished();

        void onReceivedError();

        boolean shouldOverrideUrl(String url);

        void onBackPressed();

        void onResourceRequested(String url);

        void onScrolled();

        void onTitleReceived(String title);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.callback != null) {
            this.callback.onScrolled();
        }
    }

    @Override
    public final void loadUrl(String url) {
        // Every programmatic load logs the cookie size for the target URL first, including loads
        // from shouldOpenUrl and from pop-up redirects.
        logCookies(url);
        super.loadUrl(url);
    }

    private static void logCookies(String url) {
        // Cookie values are not written to the log, only their size
        String cookies = CookieManager.getInstance().getCookie(url);
        AppLog.logInfo("webview getCookies = " + (cookies == null ? "null" : "[" + cookies.length() + " chars]"));
    }
}
