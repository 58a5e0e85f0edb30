/*
 * Shows a page of hot search words whose source is picked by the searchOrigin field of a
 * ChannelInfo parsed from the intent's "extra" JSON. Origin 1 loads a hotword web page into the
 * BrowserWebView, and the FailPage shows its loading, content and error states. Origins 2 and 3
 * hand a LoaderConfig to LoaderDispatcher, which fills the container while ErrorRetryView shows
 * progress. On either path, the url of a chosen word replaces every occurrence of
 * WebSerchSpecialView.searchUrl in the JSON, SearchHotDetailActivity is started with the result,
 * and this page finishes. The callbacks read jsonData and hotWordResponse, which onCreate sets
 * before any load starts.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.parser.LandingParser;
import com.news.core.model2.ChannelInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.hotword.LoadListener;
import com.news.core.hotword.LoaderConfig;
import com.news.core.hotword.LoaderDispatcher;
import com.news.core.hotsearch.net.KeywordResult;
import com.news.core.ui.ErrorRetryView;
import com.news.core.ui.FailPage;
import com.news.core.ui.WebSerchSpecialView;
import com.news.core.ui.page.WatchEarnPage2;
import com.news.core.util.AppLog;

/**
 * 随机搜热词页面
 */
public class SearchHotActivity extends BaseActivity {

    /**
     * Used only for origin 1; it is detached, destroyed and set to null in onDestroy.
     */
    BrowserWebView webView;
    /**
     * Set by onReceivedError and cleared just before a retry, so onPageFinished does not replace
     * the error view with content for a load that failed.
     */
    boolean loadFailed;
    /**
     * Status overlay for the web path; hidden for origins 2 and 3.
     */
    FailPage statusView;
    /**
     * Loading and error view for the dispatcher path; made visible only for origins 2 and 3.
     */
    private ErrorRetryView hotWordList;
    private RelativeLayout container;
    private View backButton;
    /**
     * Raw intent JSON; it is rewritten with the chosen url and forwarded to the detail activity.
     */
    String jsonData;
    /**
     * Parsed form of jsonData; when there is no intent or parsing yields null, onCreate starts
     * neither path.
     */
    private ChannelInfo hotWordResponse;

    public SearchHotActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below are looked up by fixed ids inside the page set here, so each cast
        // depends on that page keeping those ids and types.
        setContentView(new WatchEarnPage2(getContext()));
        statusView = (FailPage) findViewById(20001);
        hotWordList = (ErrorRetryView) findViewById(20002);
        webView = (BrowserWebView) findViewById(12001);
        container = (RelativeLayout) findViewById(13001);
        backButton = findViewById(10002);
        // The on-screen back button steps back through web history first and closes the page only
        // when there is no history left.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(0);
                }
            }
        });
        //加载随机词
        Intent intent = getIntent();
        AppLog.logInfo("<随机搜>获取intent = " + intent);
        if (null != intent) {
            jsonData = intent.getStringExtra("extra");
            AppLog.logInfo("<随机搜>获取到json = " + jsonData);
            hotWordResponse = (ChannelInfo) new LandingParser().parse(jsonData, "随机搜");
        }
        if (null != hotWordResponse) {
            // Any searchOrigin other than 1, 2 or 3 leaves both status views in their initial
            // state and loads nothing.
            if (hotWordResponse.taskData.searchOrigin == 1) {
                statusView.setVisibility(View.VISIBLE);
                hotWordList.setVisibility(View.GONE);
                statusView.setFailClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared before the reload so that the next onPageFinished can show
                        // content again.
                        loadFailed = false;
                        // 执行刷新操作
                        webView.reload();
                    }
                });
                webView.setCallback(new BrowserWebView.WebViewCallback() {
                    @Override
                    public void onPageFinished() {
                        if (!loadFailed) {
                            statusView.showContent();
                        }
                    }

                    @Override
                    public void onProgressChanged(int progress) {
                    }

                    @Override
                    public void onTitleReceived(String title) {
                    }

                    // Every navigation away from the hotword page is caught here: returning true
                    // stops the web view from loading it, and the url goes to the detail page
                    // instead.
                    @Override
                    public boolean shouldOverrideUrl(String url) {
                        AppLog.logInfo("<随机搜>url 跳转 :: " + url);
                        AppLog.logInfo("<随机搜>进入看看赚详情页");
                        // String.replace swaps all matches, so if searchUrl appears twice in
                        // jsonData, both become the clicked url.
                        jsonData = jsonData.replace(WebSerchSpecialView.searchUrl, url);
                        AppEntry.startActivity(SearchHotDetailActivity.class, jsonData);
                        overridePendingTransition(0);
                        finish();
                        return true;
                    }

                    @Override
                    public void onReceivedError() {
                        loadFailed = true;
                        statusView.showError();
                        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResourceRequested(String url) {
                    }

                    @Override
                    public void onBackPressed() {
                    }

                    @Override
                    public void onScrolled() {
                    }
                });
                // buildHotWordUrl is called twice, and both calls build the same string because
                // hotId does not change in between.
                AppLog.logInfo("热词url:" + buildHotWordUrl());
                statusView.showLoading();
                webView.loadUrl(buildHotWordUrl());
            } else if (hotWordResponse.taskData.searchOrigin == 2) {
                statusView.setVisibility(View.GONE);
                hotWordList.setVisibility(View.VISIBLE);
                hotWordList.showLoading();
                requestHotWords(2);
            } else if (hotWordResponse.taskData.searchOrigin == 3) {
                statusView.setVisibility(View.GONE);
                hotWordList.setVisibility(View.VISIBLE);
                hotWordList.showLoading();
                requestHotWords(3);
            }
        }
    }

    /**
     * Uses the server-sent hotId as source_id, or the fixed default id when hotId is null or
     * empty; the other query values are the same in both branches.
     */
    private String buildHotWordUrl() {
        String keywordUrl = "";
        String key = hotWordResponse.taskData.hotId;
        if (TextUtils.isEmpty(key)) {
            AppLog.logError("<随机搜> 未发现服务器下发热词key，使用本地默认：YOUR_SOURCE_ID");
            keywordUrl = String.format("https://entry.baidu.com/rp/hotword?source_id=%s&pn=12&target=blank&fs=%s&mver=%s&mhor=%s&pver=%s&phor=%s&br=%s",
                    "YOUR_SOURCE_ID", 13, 5, 5, 10, 10, 20);
        } else {
            AppLog.logInfo("<随机搜> 发现服务器下发热词key，使用服务器key：" + key);
            keywordUrl = String.format("https://entry.baidu.com/rp/hotword?source_id=%s&pn=12&target=blank&fs=%s&mver=%s&mhor=%s&pver=%s&phor=%s&br=%s",
                    key, 13, 5, 5, 10, 10, 20);
        }
        return keywordUrl;
    }

    /**
     * relativeType is the searchOrigin (2 or 3) and goes into config.type; hotId is carried in
     * config.title, and 12 words are requested.
     */
    private void requestHotWords(int relativeType) {
        LoaderConfig config = new LoaderConfig();
        config.context = getContext();
        config.url = hotWordResponse.taskData.searchUrl;
        config.title = hotWordResponse.taskData.hotId;
        config.type = relativeType;
        config.count = 12;
        LoaderDispatcher.dispatch(config, container, new LoadListener() {

            @Override
            public void onStart() {
                AppLog.logInfo("<随机搜>刷新热词");
            }

            // Receives the url of a tapped word and hands it off in the same way as
            // shouldOverrideUrl.
            @Override
            public void onSuccess(String url) {
                AppLog.logInfo("<随机搜>点击热词 跳转url:" + url);
                AppLog.logInfo("<随机搜>进入看看赚详情页");
                jsonData = jsonData.replace(WebSerchSpecialView.searchUrl, url);
                AppEntry.startActivity(SearchHotDetailActivity.class, jsonData);
                overridePendingTransition(0);
                finish();
            }

            // Only shows a toast and leaves hotWordList in its current state, whereas onFailure
            // switches it to the error view.
            @Override
            public void onError(String msg) {
                AppLog.logInfo("<随机搜>热词刷新失败:" + msg);
                Toast.makeText(getContext(), "热词刷新失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(KeywordResult result) {
                AppLog.logInfo("<随机搜>热词拉取或刷新成功:" + result.toString());
                hotWordList.showContent();
            }

            @Override
            public void onFailure(String url, String msg) {
                AppLog.logInfo("<随机搜>热词拉取失败:" + msg);
                hotWordList.showError();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the page at once, unlike the on-screen button, which first
        // steps back through web history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is removed from its parent and its history and animation are cleared before
        // destroy, then the field is set to null.
        ViewGroup parent = (ViewGroup) webView.getParent();
        parent.removeView(webView);
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        webView = null;
    }
}
