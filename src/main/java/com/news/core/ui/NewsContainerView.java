/*
 * Wraps a BrowserWebView in a feed page that sends link taps to the detail screen instead of
 * letting the web view navigate. The constructor stacks the web view and a hidden tips bar in one
 * RelativeLayout. It then wires a touch listener and a browser callback that share the web view's
 * tag as a flag: a touch sets it, and the next URL change consumes it to start DetailActivity.
 * Load progress and errors drive the loading and failure states inherited from BaseView, and a
 * retry tap clears the error and reloads.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.activitys.DetailActivity;
import com.news.core.framwork.ui.BrowserWebView;
import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.utils.IOUtil;
import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;

public class NewsContainerView extends com.news.core.ui.BaseView {

    private RelativeLayout layout_tips;
    private boolean isError;
    private int mType;
    private int mId;
    /**
     * Every instance uses this same value as the icon's view id. The text label's RIGHT_OF rule
     * resolves it inside its own tipsContent parent, where the icon is the only view with that id.
     */
    private static int imageView_id = 60000;
    private BrowserWebView view;

    public NewsContainerView(final Context context, int type, int id) {
        super(context);
        mType = type;
        mId = id;
        RelativeLayout layout = new RelativeLayout(context);
        addView(layout);
        view = new BrowserWebView(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(view);
        // The tips bar starts GONE and sits over the top of the web view; getTips hands it out so
        // others can show it.
        layout_tips = new RelativeLayout(context);
        layout_tips.setVisibility(View.GONE);
        layout_tips.setBackgroundColor(Color.parseColor("#fef9f4"));
        layout.addView(layout_tips, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout tipsContent = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_tips.addView(tipsContent, params);
        // This local shadows the view field, so the code below refers to the web view as this.view
        // or NewsContainerView.this.view.
        ImageView view = new ImageView(context);
        view.setId(imageView_id);
        view.setImageDrawable(AppEntry.getResourceManager().getDrawable("notice"));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(GeometryHelper.calculationX(46), GeometryHelper.calculationY(44));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tipsContent.addView(view, iconParams);
        TextView tipsText = new TextView(context);
        tipsText.setText("为您推荐30篇最新资讯");
        tipsText.setTextColor(Color.rgb(51, 51, 51));
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GeometryHelper.calculationX(40));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.RIGHT_OF, imageView_id);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.setMargins(GeometryHelper.calculationX(10), GeometryHelper.calculationY(24), 0,
                GeometryHelper.calculationY(24));
        tipsContent.addView(tipsText, textParams);
        // The loading state stays up until page progress passes 20 or an error replaces it with
        // the failure state.
        showLoading();
        // a touch marks the web view so that the next url change opens the detail page
        this.view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.info("webview touch 事件");
                // Returning false leaves the event to the web view, so scrolling and link clicks
                // still reach the page.
                NewsContainerView.this.view.setTag(true);
                return false;
            }
        });
        this.view.setGoBackDisable();
        this.view.setCallback(new BrowserWebView.Callback() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
            }

            @Override
            public void onPageFinished(String progress) {

            }

            @Override
            public void onPageStarted(String progress) {

            }

            @Override
            public void onProgressChanged(int newProgress) {
                // Hiding is skipped while isError is set, so progress events that keep arriving
                // after a failure don't remove the failure state.
                if (newProgress > 20 && !isError) {
                    hideProgress();
                }
            }

            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void onReceivedError(int errorCode, String description, final String failingUrl) {
                // The flag is set before the delayed task, so progress callbacks in the next 500
                // ms already see the error; the failure view appears after that delay on the UI
                // thread.
                isError = true;
                ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
                    @Override
                    public void doInBackground(Object... params) throws Exception {
                        LogUtil.info("<webview> 接收到错误数据");
                        showFail();
                    }
                }, 500);
            }

            @Override
            public boolean onUrlChange(final String url) {
                boolean rs = false;
                // A null tag means the page was never touched, so the change is left to the web
                // view and false is returned. Once touched, the tag stays non-null and every later
                // change returns true. Only the first change after each touch, while the tag is
                // true, opens the detail page and flips the tag back to false.
                if (NewsContainerView.this.view.getTag() != null) {
                    if (Boolean.parseBoolean(NewsContainerView.this.view.getTag().toString())) {
                        LogUtil.info("webview onUrlChange 事件  :false");
                        NewsContainerView.this.view.setTag(false);
                        if (IOUtil.isNetworkConnected(getContext())) {
                            LogUtil.info("跳转详情页：" + url);
                            // The target URL travels through the account manager's url field,
                            // while the activity start carries only mId as text.
                            AppEntry.getAccountManager().url=url;
                            AppEntry.startActivity(DetailActivity.class, "" + mId);
                            ((Activity)context).overridePendingTransition(1, 1);
                        } else {
                            Toast.makeText(getContext(), "请连接网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                    rs = true;
                } else {
                    LogUtil.info("webview onUrlChange 跳转url：" + url);
                }
                return rs;
            }
        });
    }

    @Override
    public void onFailClickListener() {
        super.onFailClickListener();
        // Cleared before the reload so onProgressChanged can hide the loading state again.
        isError = false;
        showLoading();
        view.reload();
    }

    public BrowserWebView getView() {
        return view;
    }

    public RelativeLayout getTips() {
        return layout_tips;
    }
}
