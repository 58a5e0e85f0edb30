/*
 * Builds the article detail screen. It has a title bar with a share button on the right, a
 * WebContentView filling the body, and a thin shadow under the title. Below these are an ad bar
 * that starts hidden, a tip banner with a close button, and a RoundProgressView. Children of
 * backLayout draw in add order, so the shadow, ad bar, tip banner and progress view all paint over
 * the browser. The progress view, added last, is on top. Public ID constants let the owning screen
 * find each child with findViewById.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.GradientDrawable;
import com.news.core.framwork.ui.ParentLayout;
import com.news.core.framwork.ui.RoundProgressView;
import com.news.core.ui.WebContentView;

/**
 * 名称：文章详情
 * 父类：背景布局
 */
public class DetailLayout extends ParentLayout {
    /** 后退按钮_id */
    public static final int goback_layout_id = 10002;
    /** 标题_id */
    private static final int title_layout_id = 10003;
    /** 浏览器_id */
    public static final int brower_id = 11002;
    /** 进度_id */
    public static final int progressView_id = 11003;
    /** 红包动画_id */
    public static final int redPaper_id = 11004;
    /** 右上角的分享_id */
    public static final int shareImg_id = 11005;
    /** 右上角的分享布局_id */
    public static final int shareLayout_id = 11006;
    /** 提示语_id */
    public static final int textView_id = 11007;
    /** 提示布局_id */
    public static final int layout_tips_id = 11008;
    /** X关闭_id */
    public static final int imgClose_id = 11009;
    /** 广告布局_id */
    public static final int adLayout_id = 11010;

    public DetailLayout(Context context) {
        super(context);
        // The title text is empty here, so any title has to be set by whoever owns the layout.
        TitleLayout titleLayout = new TitleLayout(context, "", -1, -1, "back2");
        baseTitleLayout.addView(titleLayout);

        RelativeLayout shareLayout = new RelativeLayout(context);
        shareLayout.setId(shareLayout_id);
        // The share container goes into the title bar, not backLayout. It is centered vertically
        // and pinned right, with its width following the icon plus margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, calculationY(128));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        baseTitleLayout.addView(shareLayout, params);
        ImageView shareImg = new ImageView(context);
        shareImg.setId(shareImg_id);
        shareImg.setImageDrawable(resourceManager.getDrawable("share_detail"));
        RelativeLayout.LayoutParams shareImgParams = new RelativeLayout.LayoutParams(calculationX(97), calculationY(60));
        shareImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // A 10 left and 30 right margin widen the tappable container beyond the 97-wide icon.
        shareImgParams.setMargins(calculationX(10), 0, calculationX(30), 0);
        shareLayout.addView(shareImg, shareImgParams);

        WebContentView browser = new WebContentView(context);
        browser.setId(brower_id);
        RelativeLayout.LayoutParams landWebLayoutParams0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLayout.addView(browser, landWebLayoutParams0);

        // 顶部阴影
        RelativeLayout webMaskLayout = new RelativeLayout(context);
        // Starts as a transparent rectangle with zero corner radii. The colors set below replace
        // the fill with a fade from black at alpha 30 to fully transparent, top to bottom.
        GradientDrawable drawable = GeometryHelper.createRectangle(0, 0,
                new float[] { 0, 0, 0, 0, 0, 0, 0, 0 }, Color.TRANSPARENT);
        drawable.setGradientType(0);
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[] { Color.argb(30, 0, 0, 0), Color.argb(0, 0, 0, 0) });
        GeometryHelper.setBackground(webMaskLayout, drawable);
        RelativeLayout.LayoutParams webMaskLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculationY(3));
        // Only 3 tall and added after the browser, so it paints a faint shadow over the top edge
        // of the web content.
        backLayout.addView(webMaskLayout, webMaskLayoutParams);

        // 广告布局
        RelativeLayout adLayout = new RelativeLayout(context);
        adLayout.setId(adLayout_id);
        // The ad bar starts GONE. When shown, it sits at the bottom with wrap-content height.
        adLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams readLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        readLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backLayout.addView(adLayout, readLayoutParams);

        // 提示布局
        RelativeLayout tipsLayout = new RelativeLayout(context);
        tipsLayout.setId(layout_tips_id);
        tipsLayout.setBackgroundColor(Color.parseColor("#fef9f4"));
        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No alignment rule is set, so the banner sits at the top of backLayout, over the browser.
        // It is visible from the start, unlike the ad bar.
        backLayout.addView(tipsLayout, tipsLayoutParams);
        ImageView tipImg = new ImageView(context);
        tipImg.setImageDrawable(resourceManager.getDrawable("notice"));
        RelativeLayout.LayoutParams tipImgParams = new RelativeLayout.LayoutParams(
                calculationX(46), calculationY(44));
        // The notice icon sits 105 from the left and 28 from the top of the banner.
        tipImgParams.setMargins(calculationX(105), calculationY(28), 0, 0);
        tipsLayout.addView(tipImg, tipImgParams);

        // 关闭
        ImageView imgClose = new ImageView(context);
        imgClose.setId(imgClose_id);
        imgClose.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgClose.setImageDrawable(resourceManager.getDrawable("close"));
        RelativeLayout.LayoutParams imgCloseParams = new RelativeLayout.LayoutParams(calculationX(60), calculationY(60));
        imgCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligned right with no vertical rule, so the 60 by 60 close button sits in the banner's
        // top-right corner.
        tipsLayout.addView(imgClose, imgCloseParams);

        TextView tipTxt = new TextView(context);
        tipTxt.setId(textView_id);
        tipTxt.setText("您阅读该文章很久了，阅读其他新闻可以获得更多奖励哦");
        tipTxt.setTextColor(Color.rgb(51, 51, 51));
        tipTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(40));
        RelativeLayout.LayoutParams tipTxtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins keep the text clear of both icons. The left 164 passes the notice icon,
        // which ends at 105 + 46 = 151. The right 118 leaves room for the 60-wide close button.
        // The top and bottom 24 set the banner's height, because the banner wraps its content.
        tipTxtParams.setMargins(calculationX(164), calculationY(24), calculationX(118), calculationY(24));
        tipsLayout.addView(tipTxt, tipTxtParams);

        // 进度条
        RoundProgressView progressView = new RoundProgressView(context);
        progressView.setId(progressView_id);
        RelativeLayout.LayoutParams progressViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Full size and added last, so it covers every other child of backLayout while it is
        // visible.
        backLayout.addView(progressView, progressViewParams);
    }
}
