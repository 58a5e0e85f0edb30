/*
 * Shows a small, non-cancelable, dimmed dialog that holds one animated loading image. During
 * setContentView, LoadingContent builds the image at a scaled 100×100 and stores that size in
 * dialogWidth and dialogHeight. The constructor then sizes the window to match and keeps the image
 * by the id 11001. dismiss closes the window and also clears the image's animation.
 */
package com.news.core.framwork.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 加载对话框
 */
public final class LoadingDialog extends Dialog {
    private ImageView loadingView;
    /**
     * Zero until LoadingContent runs inside setContentView, which is why the window attributes are
     * set after that call.
     */
    private int dialogWidth;
    private int dialogHeight;

    public LoadingDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.5f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);
        setContentView(new LoadingContent(context));
        //设置窗口大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dialogWidth;
        params.height = dialogHeight;
        getWindow().setAttributes(params);
        //控件
        loadingView = (ImageView) findViewById(11001);
    }

    final class LoadingContent extends HeaderContentLayout {
        public LoadingContent(Context context) {
            super(context);
            dialogWidth = DisplayUtils.scaleWidth(100);
            dialogHeight = DisplayUtils.scaleHeight(100);
            ImageView loading = new ImageView(context);
            loading.setId(11001);
            loading.setImageDrawable(resourceManager.getDrawable("loading"));
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
            contentLayout.addView(loading, imageParams);
            // The animation is loaded by name from resourceManager, and a linear interpolator
            // gives it a constant rate.
            Animation animation = resourceManager.getAnimation(context, "loading");
            animation.setInterpolator(new LinearInterpolator());
            loading.setAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        // Clears the animation from the image once the dialog is dismissed.
        super.dismiss();
        loadingView.clearAnimation();
    }
}
