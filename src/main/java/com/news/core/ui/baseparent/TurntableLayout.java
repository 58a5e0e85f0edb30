/*
 * Fills the inherited content area with a single WebContentView. The view gets the fixed id
 * brower_id so callers can find it and load content into it.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.framwork.ui.ParentLayout;
import com.news.core.ui.WebContentView;

public class TurntableLayout extends ParentLayout {

    public static final int brower_id = 11001;

    public TurntableLayout(Context context) {
        super(context);
        WebContentView browerView = new WebContentView(context);
        browerView.setId(brower_id);
        // MATCH_PARENT in both directions makes the view cover the whole content area.
        RelativeLayout.LayoutParams turntableLayoutPara = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLayout.addView(browerView, turntableLayoutPara);
    }
}
