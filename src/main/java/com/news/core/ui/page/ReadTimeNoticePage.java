/*
 * Builds an article page: a blank nav bar with a share icon on the right, and a content area that
 * stacks, in drawing order, a FailPage, a shadow strip, a hidden bottom container, a notice bar
 * with an icon, text and close button, and a full-size CoinSlideView. Children of contentLayout
 * that have no position rule all start at its top, so later ones cover earlier ones there.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.news.core.framwork.widget.CoinSlideView;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.RoundRectDrawable;
import com.news.core.ui.FailPage;

public final class ReadTimeNoticePage extends HeaderContentLayout {

    public ReadTimeNoticePage(final Context context) {
        super(context);

        headerLayout.addView(new NavBarView(context, ""));

        // Right-aligned holder in the header, 128 high and centered vertically, inside which the
        // share icon is placed by margins.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(11006);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.scaleHeight(128));
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        headerLayout.addView(relativeLayout, layoutParams);

        ImageView img = new ImageView(context);
        img.setId(11005);
        img.setImageDrawable(resourceManager.getDrawable("share_detail"));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(97), DisplayUtils.scaleHeight(60));
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.setMargins(DisplayUtils.scaleWidth(10), 0, DisplayUtils.scaleWidth(30), 0);
        relativeLayout.addView(img, layoutParams);

        FailPage view = new FailPage(context);
        view.setId(11002);
        contentLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // thin shadow strip fading out below the header
        relativeLayout = new RelativeLayout(context);
        // The drawable is made with all-zero arguments and then turned into a linear gradient from
        // alpha 30 black at the top to fully transparent, over a strip 3 units high.
        RoundRectDrawable drawable = DisplayUtils.createCornerShadowDrawable(
                0, 0, new float[]{0, 0, 0, 0, 0, 0, 0, 0}, 0);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(RoundRectDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{Color.argb(30, 0, 0, 0), Color.argb(0, 0, 0, 0)});

        DisplayUtils.setBackground(relativeLayout, drawable);
        contentLayout.addView(relativeLayout,
                new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(3)));

        relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(11010);
        // Empty and GONE here; it is pinned to the bottom of contentLayout.
        relativeLayout.setVisibility(GONE);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        contentLayout.addView(relativeLayout, layoutParams);

        relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(11008);
        // With no position rule the notice bar sits at the top of contentLayout, covering the
        // shadow strip added before it.
        relativeLayout.setBackgroundColor(Color.parseColor("#fef9f4"));
        contentLayout.addView(relativeLayout,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        img = new ImageView(context);
        img.setImageDrawable(resourceManager.getDrawable("notice"));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(46), DisplayUtils.scaleHeight(44));
        layoutParams.setMargins(DisplayUtils.scaleWidth(105), DisplayUtils.scaleHeight(28), 0, 0);
        relativeLayout.addView(img, layoutParams);

        img = new ImageView(context);
        img.setId(11009);
        // CENTER_INSIDE keeps the close icon from being scaled up beyond its own size inside its
        // 60 by 60 box at the bar's right edge.
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageDrawable(resourceManager.getDrawable("close"));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(60), DisplayUtils.scaleHeight(60));
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        relativeLayout.addView(img, layoutParams);

        TextView noticeText = new TextView(context);
        noticeText.setId(11007);
        noticeText.setText("您阅读该文章很久了，阅读其他新闻可以获得更多奖励哦");
        noticeText.setTextColor(Color.rgb(51, 51, 51));
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The left margin of 164 clears the notice icon, which ends at 105 + 46 = 151; the right
        // margin of 118 clears the 60-wide close button.
        layoutParams.setMargins(DisplayUtils.scaleWidth(164), DisplayUtils.scaleHeight(24),
                DisplayUtils.scaleWidth(118), DisplayUtils.scaleHeight(24));
        relativeLayout.addView(noticeText, layoutParams);

        CoinSlideView coinSlideView = new CoinSlideView(context);
        coinSlideView.setId(11003);
        // Added last and MATCH_PARENT, so it covers the whole content area above every other
        // child.
        contentLayout.addView(coinSlideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
