/*
 * Shows a compact, non-cancelable confirmation dialog: an icon, a centered grey message and two
 * buttons side by side at the bottom of a white rounded card. ConfirmContent builds the views and
 * records the card size in dialogWidth and dialogHeight, which the constructor then copies into
 * the window attributes. The views are found again by the ids 10011–10014. Callers chain
 * showWarnIcon, setMessage and setButton, then call show. A press first passes DebounceButton's
 * 2-second filter, then the setButton wrapper dismisses the dialog and runs the caller's listener.
 */
package com.news.core.framwork.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;

/**
 * 二次弹出确认框
 */
public final class ConfirmDialog extends Dialog {
    /**
     * Scaled card size. It stays zero until ConfirmContent's constructor runs inside
     * setContentView, so the window sizing must stay after that call.
     */
    private int dialogWidth;
    private int dialogHeight;

    private ImageView iconView;
    private TextView messageView;
    private DebounceButton cancelButton;
    private DebounceButton loginButton;

    public ConfirmDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.5f);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);
        setContentView(new ConfirmContent(context));
        //设置窗口大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dialogWidth;
        params.height = dialogHeight;
        getWindow().setAttributes(params);
        //控件
        iconView = (ImageView) findViewById(10011);
        messageView = (TextView) findViewById(10012);
        cancelButton = (DebounceButton) findViewById(10013);
        loginButton = (DebounceButton) findViewById(10014);
    }

    /**
     * Loads the drawable named warn_icon through AppEntry's resource manager into the top icon,
     * and returns the dialog for chaining.
     */
    public final ConfirmDialog showWarnIcon(){
        iconView.setImageDrawable(AppEntry.getResourceManager().getDrawable("warn_icon"));
        return this;
    }

    public final ConfirmDialog setMessage(String title){
        messageView.setText(title);
        return this;
    }

    /**
     * Index 1 targets the right-hand button (default text 登录微信) and index 2 the left-hand button
     * (default text 取消). Any other index changes nothing. The wrapper dismisses the dialog before
     * it runs the caller's listener. Calling this again for the same index replaces the earlier
     * wrapper.
     */
    public final ConfirmDialog setButton(int index, String title, View.OnClickListener listener){
        if(index == 1) {
            loginButton.setText(title);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    listener.onClick(view);
                }
            });
        }else if(index == 2) {
            cancelButton.setText(title);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    listener.onClick(view);
                }
            });
        }
        return this;
    }

    /**
     * Builds the card inside the inherited contentLayout. Vertically, the design units add up to
     * 78 top margin + 150 icon + 186 message + 138 buttons = 552 of the card's 555.
     */
    final class ConfirmContent extends HeaderContentLayout {

        public ConfirmContent(Context context) {
            super(context);
            float radius = DisplayUtils.scaleWidth(21);
            RelativeLayout contentLayout = new RelativeLayout(context);
            float[] radiuses = new float[]{radius, radius, radius , radius, radius, radius, radius, radius};
            Drawable shapeDrawable = DisplayUtils.createCornerShadowDrawable(0, 0, radiuses, Color.WHITE);
            DisplayUtils.setBackground(contentLayout, shapeDrawable);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(856),DisplayUtils.scaleHeight(555));
            // Same values as contentParams, so the window size and the card size match.
            dialogWidth = DisplayUtils.scaleWidth(856);
            dialogHeight = DisplayUtils.scaleHeight(555);
            this.contentLayout.addView(contentLayout, contentParams);

            ImageView accountView = new ImageView(context);
            accountView.setId(10011);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(150), DisplayUtils.scaleHeight(150));
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageParams.setMargins(0, DisplayUtils.scaleHeight(78), 0, 0);
            contentLayout.addView(accountView, imageParams);

            TextView messageView = new TextView(context);
            messageView.setId(10012);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(37));
            // Adds 12 px of extra space between message lines and leaves the multiplier at 1.
            messageView.setLineSpacing(12, 1.0f);
            RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(700),DisplayUtils.scaleHeight(186));
            messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            messageParams.addRule(RelativeLayout.BELOW, 10011);
            contentLayout.addView(messageView, messageParams);

            DebounceButton cancelButton = new DebounceButton(context);
            cancelButton.setId(10013);
            cancelButton.setText("取消");
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
            cancelButton.setTextColor(Color.rgb(0xa6, 0xa6, 0xa6));
            // Only the last radius pair is non-zero, and the login button below uses only the
            // third pair, so each button gets just one rounded corner.
            float[] cancelRadii = new float[]{0, 0, 0, 0, 0, 0, radius, radius};
            Drawable cancelBackground = DisplayUtils.createCornerShadowDrawable(0, 0, cancelRadii, Color.rgb(0xf7, 0xf7, 0xf9));
            DisplayUtils.setBackground(cancelButton, cancelBackground);
            // Two buttons of 428 units each, one aligned left and one aligned right at the bottom,
            // exactly fill the 856-unit card width.
            RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(428), DisplayUtils.scaleHeight(138));
            cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentLayout.addView(cancelButton, cancelParams);

            DebounceButton loginButton = new DebounceButton(context);
            loginButton.setId(10014);
            loginButton.setText("登录微信");
            loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
            loginButton.setTextColor(Color.rgb(0xff, 0xff, 0xff));
            float[] loginRadii = new float[]{0, 0, 0, 0, radius, radius, 0, 0};
            Drawable loginBackground = DisplayUtils.createCornerShadowDrawable(0, 0, loginRadii, Color.rgb(0xff, 0x4e, 0));
            DisplayUtils.setBackground(loginButton, loginBackground);
            RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(428), DisplayUtils.scaleHeight(138));
            loginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            loginParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentLayout.addView(loginButton, loginParams);
        }
    }
}
