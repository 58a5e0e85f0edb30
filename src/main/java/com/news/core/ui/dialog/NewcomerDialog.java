/*
 * Shows a full-screen, non-cancelable, dimmed dialog with a centered image loaded from
 * newcomer_img and a 98x98 tap area near the image's top-right corner. NewcomerLayout creates both
 * views with ids 11001 and 11002, which the constructor finds. Neither view has a handler until
 * setFirstClickListener and setImageClickListener are called. Each handler then dismisses the
 * dialog and hands its own view to the supplied listener, so one shared listener can tell the two
 * views apart.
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

public final class NewcomerDialog extends Dialog {

    /**
     * Nothing is attached to this view in the constructor, so a tap on it does nothing until
     * setFirstClickListener runs.
     */
    private View firstButton;
    private ImageView newcomerImage;

    public NewcomerDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);

        setContentView(new NewcomerLayout(context));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        firstButton = findViewById(11001);
        newcomerImage = findViewById(11002);

        newcomerImage.setImageDrawable(FileUtils.getScaledDrawable(context, "newcomer_img", -1));
    }

    /**
     * The handler dismisses before calling the listener and passes firstButton; a null listener
     * still dismisses the dialog.
     */
    public void setFirstClickListener(final View.OnClickListener listener) {
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(firstButton);
                }
            }
        });
    }

    /**
     * Uses the same order as setFirstClickListener, but passes newcomerImage to the listener.
     */
    public void setImageClickListener(final View.OnClickListener listener) {
        newcomerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(newcomerImage);
                }
            }
        });
    }

    final class NewcomerLayout extends HeaderContentLayout {

        public NewcomerLayout(Context context) {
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
            closeBackParams.addRule(RelativeLayout.ALIGN_RIGHT, 11002);
            // The top margin, and the right margin through ALIGN_RIGHT, inset the square by 35
            // scaled units from the image's top-right corner. Its right edge sits at the image's
            // right edge minus scaleWidth(35), and its top sits scaleHeight(35) below the image's
            // top.
            closeBackParams.setMargins(0, DisplayUtils.scaleHeight(35), DisplayUtils.scaleWidth(35), 0);
            content.addView(closeBack, closeBackParams);
        }
    }
}
