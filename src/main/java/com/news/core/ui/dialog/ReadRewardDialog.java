/*
 * Shows a small, undimmed, non-cancelable popup with a title and an amount over a background
 * image, animates it with the shared "gold_scale" animation and dismisses it when the animation
 * ends. The inner layout class builds the views and also writes the popup's scaled size into the
 * dialog's width and height fields, which the constructor then copies into the window attributes.
 * Callers use showReward rather than show, because only showReward fills the two texts and starts
 * the animation.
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

public final class ReadRewardDialog extends Dialog {

    private TextView textView;
    private TextView titleView;
    private RelativeLayout layout;
    private int width, height;

    public ReadRewardDialog(Context context) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.getWindow().setDimAmount(0.0F);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.setCancelable(false);
        // Building the layout is what sets width and height, and the window attributes below read
        // them. Moving those lines above this call would size the window from zeros.
        this.setContentView(new ReadRewardLayout(context));

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Touches outside the popup pass to the window behind it, and the popup never takes key
        // focus.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        this.getWindow().setAttributes(params);

        this.layout = (RelativeLayout) this.findViewById(11001);
        // Ids 11002 and 11003 are the amount and title views created by ReadRewardLayout; the
        // field named textView holds the amount.
        this.textView = (TextView) this.findViewById(11002);
        this.titleView = (TextView) this.findViewById(11003);
    }

    public void showReward(String title, String amount) {
        // The dialog is shown before the texts are set and the animation is armed. setAnimation
        // starts the animation on the next draw, and its end posts the dismissal to the main
        // thread.
        super.show();
        // Replaces the default title text that ReadRewardLayout put in place.
        titleView.setText(title);
        textView.setText(amount);
        Animation anim = AppEntry.getResourceManager().getAnimation(this.getContext(), "gold_scale");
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
        super.dismiss();
        layout.clearAnimation();
    }

    final class ReadRewardLayout extends HeaderContentLayout {

        public ReadRewardLayout(Context context) {
            super(context);
            // The design size of 797 by 712 is scaled to the screen and stored in the outer
            // dialog's fields for its window size; the same values size the background below.
            width = DisplayUtils.scaleWidth(797);
            height = DisplayUtils.scaleHeight(712);

            RelativeLayout layout = new RelativeLayout(context);
            layout.setId(11001);

            DisplayUtils.setBackground(layout, resourceManager.getDrawable("read_gold_back2"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DisplayUtils.scaleWidth(797), DisplayUtils.scaleHeight(712));
            contentLayout.addView(layout, params);

            TextView amountView = new TextView(context);
            amountView.setId(11002);
            amountView.setTextColor(Color.rgb(238, 75, 80));
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(75));
            amountView.setGravity(Gravity.CENTER);
            params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(406),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Offsets and widths use the same design units. The 406-wide text column starts at
            // 196, leaving 797 - 602 = 195 on the right, so both texts are horizontally centered
            // on the background: the amount at 383 down and the title at 506.
            params.setMargins(DisplayUtils.scaleWidth(196), DisplayUtils.scaleHeight(383), 0, 0);
            layout.addView(amountView, params);

            TextView titleView = new TextView(context);
            titleView.setId(11003);
            titleView.setText("阅读奖励");
            titleView.setTextColor(Color.rgb(49, 49, 49));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(34));
            titleView.setGravity(Gravity.CENTER);
            params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(406),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DisplayUtils.scaleWidth(196), DisplayUtils.scaleHeight(506), 0, 0);
            layout.addView(titleView, params);
        }

    }

}
