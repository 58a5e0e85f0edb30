/*
 * Shows a navigation bar titled "面对面邀请" above one ImageView, id 20001, that fills the content
 * area. No drawable is set here; FIT_XY stretches any image it is given to the full area, ignoring
 * aspect ratio.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.HeaderContentLayout;

public final class FaceInvitePage extends HeaderContentLayout {

    public FaceInvitePage(Context context) {
        super(context);

        headerLayout.addView(new NavBarView(context, "面对面邀请"));

        ImageView imageView = new ImageView(context);
        imageView.setId(20001);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(imageView, imageViewParams);
    }
}
