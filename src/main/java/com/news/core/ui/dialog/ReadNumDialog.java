/*
 * Shows a full-screen, non-cancelable overlay with one centered image, plays the shared
 * "gold_scale" animation on it, and closes itself when that animation ends. The constructor builds
 * the view tree through the inner layout class, then finds the image container by the id 11001
 * that the layout gave it. show starts the animation and dismiss clears it, so the container field
 * must be set before either runs.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.util.FileUtils;
import com.news.core.util.TaskRunner;

public final class ReadNumDialog extends Dialog {

    private RelativeLayout layout;

    public ReadNumDialog(Context context) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.getWindow().setDimAmount(0.5F);
        // Window features must be requested before any content is set, so this has to come before
        // setContentView; the framework throws otherwise.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.setCancelable(false);
        this.setContentView(new ReadNumLayout(context));

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // NOT_TOUCH_MODAL sends touches outside this window to the windows behind it, and
        // NOT_FOCUSABLE leaves key input with those windows.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        // This lookup works only because setContentView has already attached ReadNumLayout, which
        // gives its container this id.
        this.layout = (RelativeLayout) this.findViewById(11001);
    }

    @Override
    public void show() {
        super.show();
        Animation anim = AppEntry.getResourceManager().getAnimation(this.getContext(), "gold_scale");
        // setAnimation only arms the animation, which starts when the shown view is next drawn.
        // Its end callback is the only place the dialog closes itself, because back and outside
        // taps cannot cancel it.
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
        // Detaches the animation both when the dialog closes itself after the animation and when
        // it is dismissed from outside earlier.
        layout.clearAnimation();
    }

    final class ReadNumLayout extends HeaderContentLayout {

        /**
         * Wraps the image in a RelativeLayout with a fixed id so the enclosing dialog can find it.
         * The image keeps its own size and sits centered in the header layout's content area.
         */
        public ReadNumLayout(Context context) {
            super(context);
            RelativeLayout layout = new RelativeLayout(context);
            layout.setId(11001);

            DisplayUtils.setBackground(layout, FileUtils.getScaledDrawable(context, "read_num_add", -1));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(layout, params);
        }

    }

}
