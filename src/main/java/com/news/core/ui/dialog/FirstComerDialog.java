/*
 * Shows a full-screen, non-cancelable, dimmed dialog with a centered image and a close button in a
 * strip above the image's right edge. FirstComerLayout builds the views and tags them with ids
 * 11001 (close area) and 11002 (image). The constructor finds both by those ids, makes the close
 * area dismiss the dialog, and loads the first_comer_img drawable into the image.
 * setFirstComerClickListener adds the image's own tap behavior, which also dismisses before
 * forwarding.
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

public final class FirstComerDialog extends Dialog {
    /**
     * Holds the close area with id 11001, not a full-screen backdrop; tapping it only dismisses
     * the dialog.
     */
    private View backdrop;
    private ImageView firstComerImage;

    public FirstComerDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);

        setContentView(new FirstComerLayout(context));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        backdrop = findViewById(11001);
        firstComerImage = findViewById(11002);

        // The close icon inside this area is a plain ImageView with no click listener, so its taps
        // fall through to this parent handler.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        firstComerImage.setImageDrawable(FileUtils.getScaledDrawable(context, "first_comer_img", -1));
    }

    /**
     * Until this is called, a tap on the image does nothing. Afterwards, a tap dismisses the
     * dialog and then passes the image view to a non-null listener.
     */
    public void setFirstComerClickListener(final View.OnClickListener listener) {
        firstComerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(firstComerImage);
                }
            }
        });
    }

    final class FirstComerLayout extends HeaderContentLayout {

        public FirstComerLayout(Context context) {
            super(context);

            RelativeLayout content = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(content, lp);

            ImageView mineImage = new ImageView(context);
            mineImage.setId(11002);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin equals the close area's height, scaleHeight(65), so the image starts
            // just below the 65-high close strip instead of under it.
            imageParams.setMargins(0, DisplayUtils.scaleHeight(65), 0, 0);
            content.addView(mineImage, imageParams);

            RelativeLayout closeBack = new RelativeLayout(context);
            closeBack.setId(11001);
            // With no vertical rule, the close area sits at the top of content, in the strip freed
            // by the image's margin. ALIGN_RIGHT to 11002 lines up its right edge with the image's
            // right edge.
            RelativeLayout.LayoutParams closeBackParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(65), DisplayUtils.scaleHeight(65));
            closeBackParams.addRule(RelativeLayout.ALIGN_RIGHT, 11002);
            content.addView(closeBack, closeBackParams);

            ImageView closeIamge = new ImageView(context);
            closeIamge.setImageDrawable(resourceManager.getDrawable("close_btn"));
            RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(46), DisplayUtils.scaleHeight(46));
            // The 46x46 icon is centered in the 65x65 tap area, which leaves (65-46)/2 = 9.5
            // scaled units of extra touch margin on each side.
            closeImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            closeBack.addView(closeIamge, closeImageParams);
        }
    }
}
