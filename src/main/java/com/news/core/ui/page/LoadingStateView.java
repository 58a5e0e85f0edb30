/*
 * Shows a loading, failure or custom-error state inside a block centred in the inherited
 * contentLayout. The constructor stacks failImage and loadingImage in a vertical row. A second
 * row, anchored below the first, holds messageText and retryText. The show methods switch between
 * states by changing visibility, the fail drawable, the spinner animation and the message. Until
 * one of them runs, failImage is visible with no drawable, the spinner does not move and the retry
 * link is visible. setFailClick hooks the retry link, which only showFailState makes visible.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

/**
 * 页面初始化加载或加载错误界面
 */
public final class LoadingStateView extends HeaderContentLayout {
    private int messageRowId = 10005;
    /**
     * These ids exist so the message row's BELOW rule can refer to the icon row.
     */
    private int iconRowId = 10006;
    private ImageView failImage;
    private ImageView loadingImage;
    private TextView messageText;

    private TextView retryText;

    public LoadingStateView(Context context) {
        super(context);

        RelativeLayout errorLayout = new RelativeLayout(context);
        // This minimum height is 500 raw pixels, unlike the scaled sizes used elsewhere.
        errorLayout.setMinimumHeight(500);
        RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        errorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(errorLayout, errorLayoutParams);


        RelativeLayout centerContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams centerContainer_params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerContainer_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        errorLayout.addView(centerContainer, centerContainer_params);


        LinearLayout iconRow = new LinearLayout(context);
        iconRow.setId(iconRowId);
        iconRow.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams iconRowParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerContainer.addView(iconRow, iconRowParams);

        failImage = new ImageView(context);
        // CENTER_INSIDE shrinks an image that is too large to fit the 445 by 340 box, keeping its
        // aspect ratio, and never enlarges a small one.
        failImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams failImage_params = new LinearLayout.LayoutParams(
                DisplayUtils.scaleWidth(445), DisplayUtils.scaleHeight(340));
        iconRow.addView(failImage, failImage_params);

        // The spinner sits under failImage in the same vertical row. Each show method hides one of
        // the two with GONE so only one takes space.
        loadingImage = new ImageView(context);
        loadingImage.setImageDrawable(resourceManager.getDrawable("loading"));
        LinearLayout.LayoutParams loadingImage_params = new LinearLayout.LayoutParams(
                DisplayUtils.scaleWidth(100), DisplayUtils.scaleHeight(100));
        iconRow.addView(loadingImage, loadingImage_params);

        LinearLayout messageRow = new LinearLayout(context);
        messageRow.setId(messageRowId);
        messageRow.setOrientation(LinearLayout.HORIZONTAL);
        messageRow.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams messageRowParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The message row hangs below the icon row through iconRowId and is centred horizontally
        // under it.
        messageRowParams.addRule(RelativeLayout.BELOW, iconRowId);
        messageRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerContainer.addView(messageRow, messageRowParams);

        messageText = new TextView(context);
        messageText.setText("正在加载");
        messageText.setTextColor(Color.rgb(167, 167, 167));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(37));
        messageText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageText_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageRow.addView(messageText, messageText_params);

        retryText = new TextView(context);
        retryText.setText("重新加载");
        retryText.setTextColor(Color.rgb(0xff, 0x4e, 0x00));
        retryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(37));
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on in the next line.
        retryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        retryText.getPaint().setAntiAlias(true);
        retryText.setGravity(Gravity.CENTER);
        // The vertical padding of 20 adds to the link's height, so the clickable area is taller
        // than the text.
        retryText.setPadding(0, DisplayUtils.scaleHeight(20), 0, DisplayUtils.scaleHeight(20));
        LinearLayout.LayoutParams retryText_params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageRow.addView(retryText, retryText_params);
    }

    public final void showFailState() {
        failImage.setVisibility(View.VISIBLE);
        failImage.setImageDrawable(resourceManager.getDrawable("load_fail"));
        // This stops the rotation started by showLoadingState before the spinner is hidden.
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
        // The message ends with a full-width comma so it reads straight into the retry link beside
        // it.
        messageText.setText("加载失败，");
        retryText.setVisibility(View.VISIBLE);
    }

    public final void showLoadingState() {
        failImage.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        // A fresh animation named "loading" is fetched on every call. The linear interpolator
        // keeps the rotation at a steady speed. setAnimation starts it on the next draw of the
        // view.
        Animation rotateAnimation = resourceManager.getAnimation(getContext(), "loading");
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.setAnimation(rotateAnimation);
        messageText.setText("正在加载");
        retryText.setVisibility(View.GONE);
    }

    /**
     * icon is a drawable name passed to resourceManager.getDrawable. Unlike showFailState, this
     * state hides the retry link.
     */
    public final void showErrorState(String icon, String message) {
        // This shows the same layout as showFailState but with the caller's drawable name and
        // message, and hides the retry link.
        failImage.setVisibility(View.VISIBLE);
        failImage.setImageDrawable(resourceManager.getDrawable(icon));
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
        messageText.setText(message);
        retryText.setVisibility(View.GONE);
    }

    /**
     * The listener only fires while the retry link is visible, which happens after showFailState.
     */
    public final void setFailClick(View.OnClickListener listener) {
        retryText.setOnClickListener(listener);
    }
}
