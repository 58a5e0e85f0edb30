/*
 * Shows a full-window, dimmed dialog with a white rounded card that holds an area for caller
 * content and a close button at its top-right corner. The constructor builds the CloseableContent
 * tree and then finds the close button and the fill area by the ids 10011 and 10012 that the tree
 * assigns. addContent appends caller views into that fill area and returns the dialog for
 * chaining. setCancelable(false) blocks back-key and outside-touch cancel, so the close button is
 * the dialog's own way to dismiss itself.
 */
package com.news.core.framwork.widget;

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

/**
 * 可关闭弹出框
 */
public final class CloseableDialog extends Dialog{
    public RelativeLayout contentContainer;
    public ImageView closeButton;

    /**
     * Height of the fill area in design units, passed through DisplayUtils.scaleHeight when the
     * content is built. It is read once, inside the constructor, so changing it afterwards does
     * not resize an existing dialog.
     */
    public int contentHeight = 1382;

    public CloseableDialog(Context context) {
        this(context, (byte)0);
    }

    /**
     * The byte parameter only gives this constructor a distinct signature. Field initializers run
     * right after super(context) and before this body, so CloseableContent sees contentHeight as
     * 1382.
     */
    private CloseableDialog(Context context, byte notUsed) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.5f);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);
        setContentView(new CloseableContent(getContext()));
        //设置窗口大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        //控件
        closeButton = (ImageView) findViewById(10011);
        contentContainer = (RelativeLayout) findViewById(10012);
        //监听
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final CloseableDialog addContent(View fillContentView){
        contentContainer.addView(fillContentView);
        return this;
    }

    /**
     * Centers a rounded white card, 856 design units wide, in the inherited contentLayout. The
     * card's height wraps the fill area, and the close button is overlaid at its top-right with
     * 24-unit margins.
     */
    final class CloseableContent extends HeaderContentLayout {
        public CloseableContent(Context context) {
            super(context);
            RoundCornerLayout contentLayout = new RoundCornerLayout(context);
            int radius = DisplayUtils.scaleWidth(21);
            contentLayout.setRoundLayoutRadius(radius);
            contentLayout.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(856), ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.contentLayout.addView(contentLayout, contentParams);

            RelativeLayout fillContent = new RelativeLayout(context);
            fillContent.setId(10012);
            RelativeLayout.LayoutParams fillContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.scaleHeight(contentHeight));
            fillContentParams.setMargins(0,0, 0, 0);
            contentLayout.addView(fillContent, fillContentParams);

            ImageView closeButton = new ImageView(context);
            closeButton.setId(10011);
            closeButton.setImageDrawable(resourceManager.getDrawable("close"));
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(60),DisplayUtils.scaleHeight(60));
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.setMargins(0,DisplayUtils.scaleHeight(24), DisplayUtils.scaleWidth(24), 0);
            contentLayout.addView(closeButton, closeParams);

        }
    }
}
