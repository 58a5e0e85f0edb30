/*
 * Lays out the splash screen on a white content area, with no header view added. A bottom logo (id
 * 11000) sits 100 units above the bottom edge, and a top logo sits 250 units below the top. An ad
 * container (id 11001) fills the space above the bottom logo. A round skip badge (id 11002) is
 * pinned to the top-right corner. Views draw in the order they are added, so the ad container
 * covers the top logo wherever they overlap, and the skip badge, added last, draws over
 * everything.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.RoundRectDrawable;
import com.news.core.util.FileUtils;

public final class SplashPage extends HeaderContentLayout {

    public SplashPage(Context context) {
        super(context);
        contentLayout.setBackgroundColor(Color.WHITE);
        ImageView bottomLogo = new ImageView(context);
        // Id 11000 is the anchor the ad container's ABOVE rule uses. Without it the container
        // would stretch to the bottom of the page.
        bottomLogo.setId(11000);
        // The bottom logo name is used exactly as written, "splash_buttom_logo". FileUtils looks
        // drawables up by that string, so changing it to the common spelling would break the
        // lookup.
        bottomLogo.setImageDrawable(FileUtils.getScaledDrawable(context, "splash_buttom_logo", Color.WHITE));
        RelativeLayout.LayoutParams bottomLogoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLogoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLogoParams.setMargins(0, 0, 0, DisplayUtils.scaleHeight(100));
        contentLayout.addView(bottomLogo, bottomLogoParams);
        ImageView topLogo = new ImageView(context);
        // The top logo has no id and no other view anchors to it.
        topLogo.setImageDrawable(FileUtils.getScaledDrawable(context, "splash_top_logo", Color.WHITE));
        RelativeLayout.LayoutParams topLogoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topLogoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topLogoParams.setMargins(0, DisplayUtils.scaleHeight(250), 0, 0);
        contentLayout.addView(topLogo, topLogoParams);
        FrameLayout adContainer = new FrameLayout(context);
        adContainer.setId(11001);
        RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height with ABOVE 11000 makes the container run from the top down to the
        // bottom logo's top edge. The extra 100-unit bottom margin leaves a gap between the two.
        adContainerParams.addRule(RelativeLayout.ABOVE, 11000);
        adContainerParams.setMargins(0, 0, 0, DisplayUtils.scaleHeight(100));
        contentLayout.addView(adContainer, adContainerParams);
        TextView skipText = new TextView(context);
        // The badge is created without text, and its id 11002 is the only handle on it.
        skipText.setId(11002);
        skipText.setTextColor(Color.WHITE);
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(28));
        skipText.setGravity(Gravity.CENTER);
        // A 60-unit radius on a 120 × 120 badge is half its side, so the corners merge into a
        // circle when width and height scale alike.
        float cornerRadius = DisplayUtils.scaleWidth(60);
        float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        // "#80000000" is black with alpha 0x80, about half transparent, so the ad shows through
        // the badge.
        RoundRectDrawable skipBackground = DisplayUtils.createCornerShadowDrawable(DisplayUtils.scaleWidth(1), Color.rgb(0x99, 0x99, 0x99),
                radii, Color.parseColor("#80000000"));
        DisplayUtils.setBackground(skipText, skipBackground);
        RelativeLayout.LayoutParams skipTextParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(120), DisplayUtils.scaleHeight(120));
        skipTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The 20-unit top and right margins inset the badge from the top-right corner.
        skipTextParams.setMargins(0, DisplayUtils.scaleHeight(20), DisplayUtils.scaleWidth(20), 0);
        contentLayout.addView(skipText, skipTextParams);
    }
}
