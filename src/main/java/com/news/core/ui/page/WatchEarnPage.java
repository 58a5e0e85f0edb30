/*
 * Builds a page with a titled nav bar, a FailPage filling the content area, and a gray error
 * banner pinned to the bottom that starts hidden.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

public final class WatchEarnPage extends HeaderContentLayout {

    /**
     * Without a title argument the page uses 看看赚 as the nav bar title.
     */
    public WatchEarnPage(final Context context) {
        this(context, "看看赚");
    }

    public WatchEarnPage(final Context context, final String title) {
        super(context);

        headerLayout.addView(new NavBarView(context, title));

        TextView errorText = new TextView(context);
        // Id 12003 is the anchor named by failPage's ABOVE rule below, so the two must stay in
        // step.
        errorText.setId(12003);
        errorText.setVisibility(GONE);
        errorText.setGravity(Gravity.CENTER);
        errorText.setTextColor(Color.WHITE);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(50));
        errorText.setBackgroundColor(Color.rgb(0x66, 0x66, 0x66));
        errorText.setPadding(0, DisplayUtils.scaleHeight(35), 0, DisplayUtils.scaleHeight(35));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(errorText, layoutParams);

        FailPage failPage = new FailPage(context);
        failPage.setId(12002);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // While errorText is GONE the ABOVE rule has no visible anchor and is dropped, so failPage
        // fills contentLayout; once the banner is shown, failPage ends just above it.
        layoutParams.addRule(RelativeLayout.ABOVE, 12003);
        contentLayout.addView(failPage, layoutParams);
    }
}
