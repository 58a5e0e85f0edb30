/*
 * Fills the inherited contentLayout with one RewardVideoView, id 12001, which matches its parent
 * in both width and height. Everything about the video itself is left to RewardVideoView.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.RewardVideoView;

/**
 * 包裹 RewardVideoView 的页面布局
 */
public final class WrapperView extends HeaderContentLayout {

    public WrapperView(Context context) {
        super(context);

        RewardVideoView rewardVideoView = new RewardVideoView(context);
        rewardVideoView.setId(12001);
        RelativeLayout.LayoutParams rewardVideoView_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT ,RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(rewardVideoView, rewardVideoView_params);

    }

}
