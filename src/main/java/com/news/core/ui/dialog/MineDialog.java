/*
 * Shows a full-screen, non-cancelable, dimmed dialog with a centered image loaded from
 * mine_pop_img and a 98x98 tap area over the bottom center of that image. MineLayout creates both
 * views with ids 11001 and 11002, which the constructor uses to find them. The tap area dismisses
 * the dialog. The image gets no handler here and is exposed as a public field, which
 * MineClickListener reads when it forwards clicks.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.util.FileUtils;

public final class MineDialog extends Dialog {

    private View backdrop;
    /**
     * Public so that code outside the dialog, including MineClickListener, can reach the image
     * view. It is set only after setContentView has run.
     */
    public ImageView mineImage;

    public MineDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);

        setContentView(new MineLayout(context));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        backdrop = findViewById(11001);
        mineImage = findViewById(11002);

        // Set in the constructor, so the bottom tap area closes the dialog even when nothing else
        // is wired up.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mineImage.setImageDrawable(FileUtils.getScaledDrawable(context, "mine_pop_img", -1));
    }

    final class MineLayout extends HeaderContentLayout {

        public MineLayout(Context context) {
            super(context);

            RelativeLayout content = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(content, lp);

            ImageView mineImage = new ImageView(context);
            mineImage.setId(11002);
            content.addView(mineImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            RelativeLayout closeBack = new RelativeLayout(context);
            closeBack.setId(11001);
            RelativeLayout.LayoutParams closeBackParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(98), DisplayUtils.scaleHeight(98));
            // ALIGN_BOTTOM to 11002 puts the square on the image's bottom edge, and
            // CENTER_HORIZONTAL centers it within the wrap-content container. That matches the
            // image's center whenever the image is at least 98 wide. Because it is added after the
            // image, it lies on top of the image there.
            closeBackParams.addRule(RelativeLayout.ALIGN_BOTTOM, 11002);
            closeBackParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            closeBackParams.setMargins(0, 0, 0, 0);
            content.addView(closeBack, closeBackParams);
        }
    }
}
