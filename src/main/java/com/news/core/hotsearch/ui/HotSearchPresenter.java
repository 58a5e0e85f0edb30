/*
 * Builds a hot-word panel and moves work between a pool thread and the main thread. setup creates
 * a header and config.count keyword views in rows of two, then load runs requestKeywords off the
 * main thread. The subclass fills data there, and showKeywords reads it later on the main thread.
 * offset changes only inside posted main-thread tasks, and each keyword view's tag holds the
 * Keyword it shows, which is what a tap reports.
 */
package com.news.core.hotsearch.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.hotsearch.net.KeywordResult;
import com.news.core.hotword.LoadListener;
import com.news.core.hotword.LoaderConfig;
import com.news.core.support.ThreadUtil;

import java.util.List;

/**
 * 热词面板: shows config.count keywords in two columns under a "换一换" row, in the given
 * container. A subclass fetches the words in requestKeywords, on a pool thread, and reports back
 * through notifyData, updateKeywordViews, refreshKeywords and notifyResult, which move to the main
 * thread themselves.
 * The listener hears: onStart when a refresh starts, onResult when words arrive, onFailure(url,
 * message) when the first load fails, onError when a refresh fails, and onSuccess(url) when a word
 * is tapped, with the page the word opens.
 */
public abstract class HotSearchPresenter {
    /**
     * Supplies the context, the number of views and the url reported with onFailure.
     */
    protected LoaderConfig config;
    /**
     * Written by the subclass. showKeywords uses it only when it succeeded and has words.
     */
    protected KeywordResult data;
    private LoadListener listener;
    /**
     * Holds one view per config.count. A view's tag is null while it shows nothing.
     */
    private TextView[] keywordViews;
    /** The keyword views have shown a list at least once. */
    private boolean loaded;
    /** Index in data.keywords of the word shown first. */
    private int offset;

    /**
     * Builds the panel in the container and starts the first (forced) load.
     */
    public final void setup(LoaderConfig config, ViewGroup container, LoadListener listener) {
        // Both fields are set before load, so the click handlers and callbacks always find them.
        this.config = config;
        this.listener = listener;
        Context context = config.context;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(DisplayUtils.scaleWidth(30), DisplayUtils.scaleWidth(20), DisplayUtils.scaleWidth(30), DisplayUtils.scaleWidth(20));
        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        panel.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleWidth(100)));

        TextView titleView = new TextView(context);
        titleView.setText("热门搜索");
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        // Width 0 with weight 1 lets the title take the free space and pushes 换一换 to the right
        // end.
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView refreshView = new TextView(context);
        refreshView.setText("换一换");
        refreshView.setTextColor(0xffff4e00);
        refreshView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onStart is sent at once, before any fetch, and the reload runs with force false.
                HotSearchPresenter.this.listener.onStart();
                load(false);
            }
        });
        header.addView(refreshView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        keywordViews = new TextView[config.count];
        LinearLayout row = null;
        for (int i = 0; i < config.count; i++) {
            // A new row starts at every even index. For count 5 the rows hold views 0–1, 2–3 and
            // 4, and view 4 spans the whole last row because it is that row's only weighted child.
            if (i % 2 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                panel.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleWidth(110)));
            }
            final TextView keywordView = new TextView(context);
            keywordView.setTextColor(0xff333333);
            keywordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
            keywordView.setGravity(Gravity.CENTER_VERTICAL);
            keywordView.setSingleLine(true);
            keywordView.setEllipsize(TextUtils.TruncateAt.END);
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a slot with no word do nothing, because its tag is null.
                    KeywordResult.Keyword keyword = (KeywordResult.Keyword) keywordView.getTag();
                    if (keyword != null) {
                        HotSearchPresenter.this.listener.onSuccess(keyword.url);
                    }
                }
            });
            row.addView(keywordView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            keywordViews[i] = keywordView;
        }
        load(true);
    }

    /**
     * requestKeywords runs on a pool thread, so the subclass can do network work there.
     */
    private void load(final boolean force) {
        ThreadUtil.execute(new ThreadUtil.Task() {
            @Override
            public void runTask() {
                requestKeywords(force);
            }
        });
    }

    /**
     * Fetches the words into data. force is true for the first load and false for a refresh.
     */
    public abstract void requestKeywords(boolean force);

    /**
     * Hands a reply to the listener; a reply that could not be read, or says no, counts as a
     * failed load (or refresh, once words have been shown).
     */
    protected final void notifyData(final KeywordResult result) {
        // A failure is routed by loaded, not by the caller's force: before any words were shown it
        // goes to onFailure, afterwards to onError. A null result reports 热词解析失败.
        if (result == null || !result.success) {
            notifyResult(!loaded, result == null ? "热词解析失败" : result.message);
            return;
        }
        // onResult does not touch the views, which change only through updateKeywordViews or
        // refreshKeywords.
        ThreadUtil.postToMain(new ThreadUtil.Task() {
            @Override
            public void runTask() {
                listener.onResult(result);
            }
        });
    }

    /**
     * Shows data's words from the first one.
     */
    protected final void updateKeywordViews() {
        ThreadUtil.postToMain(new ThreadUtil.Task() {
            @Override
            public void runTask() {
                offset = 0;
                showKeywords();
            }
        });
    }

    /**
     * Shows data's words from the one after the last word shown, so a refresh shows other words
     * even when the reply repeats the list.
     */
    protected final void refreshKeywords() {
        ThreadUtil.postToMain(new ThreadUtil.Task() {
            @Override
            public void runTask() {
                if (data != null && !data.keywords.isEmpty()) {
                    // With 10 words and 6 views, offset goes from 0 to 6 and then to (6+6)%10 = 2.
                    // With 4 words and 6 views, it goes from 0 to 2, and the views show words 2,
                    // 3, 0, 1 followed by two blanks.
                    offset = (offset + keywordViews.length) % data.keywords.size();
                }
                showKeywords();
            }
        });
    }

    /**
     * Reports a failed load: the first load (force) to onFailure, a refresh to onError.
     */
    protected final void notifyResult(final boolean force, final String message) {
        ThreadUtil.postToMain(new ThreadUtil.Task() {
            @Override
            public void runTask() {
                // force here only chooses the listener method.
                if (force) {
                    listener.onFailure(config.url, message);
                } else {
                    listener.onError(message);
                }
            }
        });
    }

    /**
     * Fills the views from offset on, wrapping round the list; a missing or empty list keeps the
     * words shown before.
     */
    private void showKeywords() {
        // loaded also stays as it was, so an empty reply does not change how later failures are
        // reported.
        if (data == null || !data.success || data.keywords.isEmpty()) {
            return;
        }
        List<KeywordResult.Keyword> keywords = data.keywords;
        for (int i = 0; i < keywordViews.length; i++) {
            // Slots beyond the list size are blanked. Within it the index wraps: with 10 words and
            // offset 8, slot 3 shows word 1.
            if (i < keywords.size()) {
                KeywordResult.Keyword keyword = keywords.get((offset + i) % keywords.size());
                keywordViews[i].setText(keyword.word);
                keywordViews[i].setTag(keyword);
            } else {
                keywordViews[i].setText("");
                keywordViews[i].setTag(null);
            }
        }
        // From now on, failures go to onError instead of onFailure.
        loaded = true;
    }
}
