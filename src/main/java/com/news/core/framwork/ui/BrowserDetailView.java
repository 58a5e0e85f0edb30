/*
 * Wraps a WebView and sends its page, progress, title, download, scroll and back events to one
 * optional Callback. Every navigation goes through shouldOverrideUrlLoadingHandle: http and https
 * links are offered to Callback.onUrlChange, and any other scheme is sent to the system as an
 * ACTION_VIEW intent. Pop-up windows opened by scripts get a throwaway WebView whose navigations
 * are loaded back into this view. The loadUrl field, written in onPageStarted, lets a repeat of
 * the current URL reload when no callback is set.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;

import java.util.List;

public class BrowserDetailView extends WebView {
    /**
     * May be null; then every event is dropped and navigation falls back to the loadUrl
     * comparison.
     */
    private Callback callback;
    /**
     * URL of the page most recently started; separate from the loadUrl(String) method despite the
     * shared name.
     */
    private String loadUrl;
    /**
     * While true, the back key walks the page history; setGoBackDisable turns it off and nothing
     * turns it back on.
     */
    private boolean gobackDisable = true;

    public BrowserDetailView(Context context) {
        super(context);
        init();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void init() {
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        requestFocus();
        setHorizontalScrollBarEnabled(false);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Together with automatic window opening, this sends window.open and target=_blank links
        // to onCreateWindow instead of loading them in place.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setTextZoom(100);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setPluginState is deprecated from API 18, so it is only called on older devices.
        if (Build.VERSION.SDK_INT < 18) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.info("shouldOverrideUrlLoading = " + url);
                // Returns true, so the WebView skips the URL, whenever the handler consumed it;
                // otherwise the base client's answer lets the WebView load it normally.
                return !shouldOverrideUrlLoadingHandle(url) ? super.shouldOverrideUrlLoading(view, url) : true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before the callback runs, for the repeat-URL check in
                // shouldOverrideUrlLoadingHandle.
                loadUrl = url;
                if (callback != null) {
                    callback.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageFinished();
                }
                // Only logs the cookies now stored for the finished URL.
                getCookies(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (callback != null) {
                    callback.onReceivedError(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; the user is never asked to continue.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // The callback sees every resource request but cannot replace its response here.
                if (callback != null) {
                    callback.shouldInterceptRequest(url);
                }
                // && binds tighter than ||, so this reads (first prefix and "/detail/") or the
                // second pattern. A request to the first host without "/detail/" is not reported.
                if (url.startsWith("https://cpu.baidu.com") && url.contains("/detail/")
                        || url.contains("://cpro.baidu.com/cpro/ui/uijs.php?")) {
                    // WebView calls shouldInterceptRequest off the UI thread, so the report is
                    // posted through ThreadLoader.runOnUiThread. The callback is read again inside
                    // the task, and its boolean answer is ignored.
                    ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
                        @Override
                        public void doInBackground(Object... values) throws Exception {
                            if (BrowserDetailView.this.callback != null) {
                                BrowserDetailView.this.callback.onUrlChange(url);
                            }
                        }
                    });
                }

                return super.shouldInterceptRequest(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new view only collects the pop-up's navigations. Its client loads each URL
                // the handler does not consume into this view through the outer loadUrl, then
                // returns the base answer so the pop-up loads it as well.
                WebView newWebView = new WebView(getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtil.info("onCreateWindow shouldOverrideUrlLoading = " + url);
                        boolean isHandle = true;
                        if (!shouldOverrideUrlLoadingHandle(url)) {
                            loadUrl(url);
                            isHandle = super.shouldOverrideUrlLoading(view, url);
                        }
                        return isHandle;
                    }
                });
                // Handing the new view back through the transport and sending the message
                // completes window creation; returning true tells the WebView one was made.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callback != null) {
                    callback.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) {
                    callback.onReceivedTitle(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The prompt is shown by BrowserLocalView.askLocation, which answers the origin's
                // request once the user picks a button.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                BrowserLocalView.askLocation(getContext(), origin, callback);
            }
        });
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandle = false;
                // Only ACTION_DOWN is consumed. With no history left it returns false, so the back
                // press reaches the host.
                if (event.getAction() == KeyEvent.ACTION_DOWN && gobackDisable) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                        if (callback != null) {
                            // onGoBack fires before goBack, while the current page is still shown.
                            callback.onGoBack();
                        }
                        goBack();
                        isHandle = true;
                    }
                }
                return isHandle;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (callback != null) {
                    callback.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    /**
     * Clears gobackDisable, which stops the key listener from handling back presses; nothing turns
     * it on again.
     */
    public void setGoBackDisable() {
        gobackDisable = false;
    }

    public boolean shouldOverrideUrlLoadingHandle(String url) {
        boolean isHandle = true;
        if (!isDeepLink(url)) {
            if (callback != null) {
                isHandle = callback.onUrlChange(url);
            } else {
                //当没有配置callback的时候，直接跳转链接
                if (loadUrl != null && loadUrl.equals(url)) {
                    loadUrl(url);
                } else {
                    isHandle = false;
                }
            }
        } else {
            //调用系统能力功能
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (deviceCanHandleIntent(getContext(), intent)) {
                LogUtil.info("调用系统功能:" + url);
                try {
                    // NEW_TASK lets startActivity work when the view's context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    // The broadcast is sent only after startActivity returned without throwing.
                    getContext().sendBroadcast(new Intent("com.process.release"));
                } catch (Throwable t) {
                    LogUtil.error("外部跳转失败! " + url, t);
                    isHandle = false;
                }
            }
        }
        return isHandle;
    }

    public boolean isDeepLink(String url) {
        boolean deepLink = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            deepLink = !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
        }
        return deepLink;
    }

    /**
     * True when at least one activity resolves the intent; any exception while querying yields
     * false.
     */
    public boolean deviceCanHandleIntent(Context context, Intent intent) {
        boolean isHandle = false;
        try {
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> info = manager.queryIntentActivities(intent, 0);
            if (info != null && !info.isEmpty()) {
                isHandle = true;
            }
        } catch (Exception e) {
        }

        return isHandle;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports every scroll step without the offsets.
        if (callback != null) callback.onScrollChanged();
    }

    @Override
    public void loadUrl(String url) {
        // Every load, including those from the handler and the pop-up client, passes here and logs
        // the URL's cookies first.
        getCookies(url);
        super.loadUrl(url);
    }

    private void getCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        LogUtil.info("webview getCookies = " + cookie);
    }

    /**
     * Only onUrlChange returns a value that is used: true consumes an http or https navigation.
     * shouldInterceptRequest returns nothing here, unlike BrowserLocalView's.
     */
    public interface Callback {
        void onProgressChanged(int progress);

        void onReceivedTitle(String title);

        void onPageStarted();

        void onPageFinished();

        void onReceivedError(int errorCode, String description, String failingUrl);

        void shouldInterceptRequest(String url);

        boolean onUrlChange(String url);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void onScrollChanged();

        void onGoBack();
    }
}
