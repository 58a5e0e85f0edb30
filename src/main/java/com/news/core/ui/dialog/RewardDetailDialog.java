/*
 * Shows an undimmed, non-cancelable popup with two columns of text over a background image, each
 * column a large red value above a smaller dark label, then animates it with "gold_scale" and
 * dismisses it when the animation ends. The inner layout class creates the four texts and gives
 * three of them ids that the constructor looks up. It also writes the scaled popup size into the
 * dialog's width and height fields, which the constructor copies into the window attributes once
 * the layout exists. showRewardDetails is the entry point that fills the texts and starts the
 * animation.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.util.TaskRunner;

public final class RewardDetailDialog extends Dialog {

    private TextView detailView;
    private TextView moneyView;
    private TextView titleView;
    private RelativeLayout layout;
    private int width, height;

    public RewardDetailDialog(Context context) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.getWindow().setDimAmount(0.0F);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.setCancelable(false);
        // This must come before the window attributes below, because constructing
        // RewardDetailLayout is what assigns width and height.
        this.setContentView(new RewardDetailLayout(context));

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        this.getWindow().setAttributes(params);

        this.layout = (RelativeLayout) this.findViewById(11001);
        // Id 11002 is the left value, 11003 the right value and 11004 the right label. The left
        // label has no id and keeps its fixed text.
        this.detailView = (TextView) this.findViewById(11002);
        this.moneyView = (TextView) this.findViewById(11003);
        this.titleView = (TextView) this.findViewById(11004);
    }

    public void showRewardDetails(String item, String money, String detail) {
        super.show();
        // item goes to the left value, money to the right value, and detail replaces the
        // right-hand label. The left label is the only text a call cannot change.
        detailView.setText(item);
        moneyView.setText(money);
        titleView.setText(detail);
        Animation anim = AppEntry.getResourceManager().getAnimation(this.getContext(), "gold_scale");
        // The animation is armed before the listener is attached. It runs on the next draw of the
        // shown dialog, and its end posts dismiss to the main thread.
        layout.setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        dismiss();
                    }
                });
            }

        });
    }

    @Override
    public void dismiss() {
        // Stops the animation both when the dialog closes itself after the animation and when it
        // is dismissed from outside earlier.
        super.dismiss();
        layout.clearAnimation();
    }

    final class RewardDetailLayout extends HeaderContentLayout {

        public RewardDetailLayout(Context context) {
            super(context);
            // A design size of 809 by 705, scaled per axis, sizes both the window and the
            // background container below.
            width = DisplayUtils.scaleWidth(809);
            height = DisplayUtils.scaleHeight(705);

            RelativeLayout layout = new RelativeLayout(context);
            layout.setId(11001);

            DisplayUtils.setBackground(layout, resourceManager.getDrawable("read_gold_back1"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DisplayUtils.scaleWidth(809), DisplayUtils.scaleHeight(705));
            contentLayout.addView(layout, params);

            TextView detailView = new TextView(context);
            detailView.setId(11002);
            detailView.setTextColor(Color.rgb(238, 75, 80));
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(75));
            detailView.setGravity(Gravity.CENTER);
            params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(310),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each column is 310 wide: the left spans 98 to 408 and the right spans 408 to 718.
            // They meet at 408 and leave 91 units of the 809 background on the right. Values sit
            // 383 down and labels 506 down.
            params.setMargins(DisplayUtils.scaleWidth(98), DisplayUtils.scaleHeight(383), 0, 0);
            layout.addView(detailView, params);

            // This view is created without an id, so the dialog cannot reach it.
            TextView itemView = new TextView(context);
            itemView.setText("阅读奖励");
            itemView.setTextColor(Color.rgb(49, 49, 49));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(34));
            itemView.setGravity(Gravity.CENTER);
            params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(310),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.scaleWidth(98), DisplayUtils.scaleHeight(506), 0, 0);
            layout.addView(itemView, params);

            TextView moneyView = new TextView(context);
            moneyView.setId(11003);
            moneyView.setTextColor(Color.rgb(238, 75, 80));
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(75));
            moneyView.setGravity(Gravity.CENTER);
            params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(310),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.scaleWidth(408), DisplayUtils.scaleHeight(383), 0, 0);
            layout.addView(moneyView, params);

            TextView titleView = new TextView(context);
            titleView.setId(11004);
            titleView.setText("奖励");
            titleView.setTextColor(Color.rgb(49, 49, 49));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(34));
            titleView.setGravity(Gravity.CENTER);
            params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(310),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.scaleWidth(408), DisplayUtils.scaleHeight(506), 0, 0);
            layout.addView(titleView, params);
        }

    }

}
