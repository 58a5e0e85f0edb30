/*
 * Builds the sign-in center page. The constructor creates a NavBarView with extra color and
 * drawable-name arguments, then overlays a right-aligned rule link, an icon plus "签到规则" text, in
 * the same header. The content area holds a single SignInView. That SignInView is kept in the
 * public signInView field, so code holding the page can reach it after construction.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.SignInView;

public final class SignInPage extends HeaderContentLayout {
    /**
     * Assigned once in the constructor and never replaced here; it is the same instance that was
     * added to contentLayout.
     */
    public SignInView signInView;

    public SignInPage(Context context) {
        super(context);
        headerLayout.addView(new NavBarView(context, "签到中心", Color.rgb(255, 78, 0), Color.WHITE, "back2"));
        RelativeLayout ruleLayout = new RelativeLayout(context);
        ruleLayout.setId(11001);
        RelativeLayout.LayoutParams ruleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ruleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ruleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ruleLayoutParams.setMargins(0, 0, DisplayUtils.scaleWidth(30), 0);
        // The rule link is added to headerLayout after the NavBarView, so it draws above the title
        // bar. Its right alignment and 30-unit right margin pin it to the header's right end.
        headerLayout.addView(ruleLayout, ruleLayoutParams);
        ImageView ruleIcon = new ImageView(context);
        ruleIcon.setImageDrawable(resourceManager.getDrawable("read_rule_img"));
        RelativeLayout.LayoutParams ruleIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(42), DisplayUtils.scaleHeight(42));
        ruleIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ruleIconParams.setMargins(0, 0, 0, 0);
        ruleLayout.addView(ruleIcon, ruleIconParams);
        TextView ruleText = new TextView(context);
        ruleText.setText("签到规则");
        ruleText.setTextColor(Color.rgb(255, 255, 255));
        ruleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        RelativeLayout.LayoutParams ruleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 48-unit left margin puts the text just past the 42-wide icon, leaving a 6-unit gap
        // between them.
        ruleTextParams.setMargins(DisplayUtils.scaleWidth(48), 0, 0, 0);
        ruleTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ruleLayout.addView(ruleText, ruleTextParams);
        signInView = new SignInView(context);
        contentLayout.addView(signInView);
    }
}
