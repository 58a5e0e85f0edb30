/*
 * Shows a full-screen, non-cancelable, dimmed dialog with a centered image and an invisible 98x98
 * tap area over the image's top-right corner. InviteLayout builds both views with ids 11001 and
 * 11002, and the constructor finds them by those ids. The tap area only dismisses the dialog. The
 * image gets its behavior from setInviteClickListener, which dismisses and then forwards the image
 * view.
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

public final class InviteDialog extends Dialog {

    /**
     * Holds the 11001 tap area laid over the image's corner, not a full-screen backdrop.
     */
    private View backdrop;
    private ImageView inviteImage;

    public InviteDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);

        setContentView(new InviteLayout(context));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        backdrop = findViewById(11001);
        inviteImage = findViewById(11002);

        // Registered in the constructor, so the dialog can be closed from the corner even if no
        // image listener is ever set.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        inviteImage.setImageDrawable(FileUtils.getScaledDrawable(context, "invite_dialog_img", -1));
    }

    /**
     * A later call replaces the earlier handler; a null listener still dismisses the dialog on
     * tap.
     */
    public void setInviteClickListener(final View.OnClickListener listener) {
        inviteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(inviteImage);
                }
            }
        });
    }

    final class InviteLayout extends HeaderContentLayout {

        public InviteLayout(Context context) {
            super(context);

            RelativeLayout content = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(content, lp);

            ImageView inviteImage = new ImageView(context);
            inviteImage.setId(11002);
            content.addView(inviteImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Added after the image, so it is drawn above the image and receives touches in that
            // corner first. It has no background or children, so it is an empty, transparent area.
            RelativeLayout closeBack = new RelativeLayout(context);
            closeBack.setId(11001);
            RelativeLayout.LayoutParams closeBackParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(98), DisplayUtils.scaleHeight(98));
            // With no vertical rule, its top sits at the top of content, level with the image's
            // top. Together with ALIGN_RIGHT, it covers the image's top-right 98x98 square.
            closeBackParams.addRule(RelativeLayout.ALIGN_RIGHT, 11002);
            content.addView(closeBack, closeBackParams);
        }
    }
}
