/*
 * Shows a full-screen, non-cancelable, dimmed dialog whose only content is a centered image loaded
 * by name through FileUtils. The constructor builds the view tree through the inner AppealLayout,
 * then finds the image by the id 11002 that the layout assigns, so the two ids must stay in step.
 * A tap on the image dismisses the dialog and then forwards to the listener given to
 * setConfirmClickListener. Within this class, that handler is the only path that dismisses the
 * dialog.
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

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.util.FileUtils;

public final class AppealDialog extends Dialog {

    private ImageView appealImage;

    public AppealDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.7f);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added; this line cannot move below the setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);

        setContentView(new AppealLayout(context));

        // The window attributes are applied after the content is set. MATCH_PARENT on both axes
        // makes the window fill the screen, so the inner layout's CENTER_IN_PARENT rule centers
        // the image on the whole screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        appealImage = this.findViewById(11002);
        appealImage.setImageDrawable(FileUtils.getScaledDrawable(context, "news_appeal_pop", -1));
    }

    /**
     * The handler dismisses first and then calls the listener with the image view; a null listener
     * still dismisses. Calling this again replaces the previous handler.
     */
    public void setConfirmClickListener(final View.OnClickListener listener) {
        appealImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(appealImage);
                }
            }
        });
    }

    /**
     * Wraps the image in a wrap-content RelativeLayout that is centered inside the inherited
     * contentLayout, so the visible content takes the size of the drawable.
     */
    final class AppealLayout extends HeaderContentLayout {

        public AppealLayout(Context context) {
            super(context);

            RelativeLayout content = new RelativeLayout(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.addView(content, lp);

            ImageView appealImage = new ImageView(context);
            appealImage.setId(11002);
            content.addView(appealImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
