/*
 * Builds the "看看赚" screen: a title bar, a WebContentView, and a gray message bar pinned to the
 * bottom that starts hidden. The web view is laid out above the message bar by ID, so showing the
 * bar shortens the page instead of covering it. Both views expose public IDs so the owner can find
 * them.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.ui.ParentLayout;
import com.news.core.ui.WebContentView;

/**
 * 名称："看看赚"页
 * 父类：背景布局
 */
public class EverydayTaskActivityLayout extends ParentLayout {
    /** WebView_id */
    public static final int webContentView_id = 12002;
    /** 提示_id */
    public static final int textView_id = 12003;

    public EverydayTaskActivityLayout(Context context) {
        super(context);
        TitleLayout titleLayout = new TitleLayout(context, "看看赚");
        baseTitleLayout.addView(titleLayout);

        TextView textView = new TextView(context);
        textView.setId(textView_id);
        // Hidden by default. The text and visibility are left to whoever finds the view by
        // textView_id.
        textView.setVisibility(View.GONE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(50));
        textView.setBackgroundColor(Color.rgb(102, 102, 102));
        // The same scaled value pads top and bottom, so the bar's height is the text height plus
        // 35 scaled units on each side.
        int top_bottom = calculationY(35);
        textView.setPadding(0, top_bottom, 0, top_bottom);
        RelativeLayout.LayoutParams textView_Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backLayout.addView(textView, textView_Params);

        WebContentView webContentView = new WebContentView(context);
        webContentView.setId(webContentView_id);
        RelativeLayout.LayoutParams webContentView_Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Ties the web view's bottom to the message bar's top, so the page ends where the bar
        // begins rather than running underneath it.
        webContentView_Params.addRule(RelativeLayout.ABOVE, textView_id);
        backLayout.addView(webContentView, webContentView_Params);
    }

}
