/*
 * Builds the withdrawal centre screen from a WithdrawalsActivity. The activity's getContext()
 * supplies the context for the base layout and every child. A nav bar titled 提现中心 goes in the
 * header, and a TabPagerLayout with id 20001 fills the content area, added here with no tabs of
 * its own.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.activitys.WithdrawalsActivity;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.TabPagerLayout;

public final class WithdrawalCenterPage extends HeaderContentLayout {
    public WithdrawalCenterPage(WithdrawalsActivity activity){
        super(activity.getContext());
        Context context = activity.getContext();

        headerLayout.addView(new NavBarView(context, "提现中心"));

        TabPagerLayout tabPagerView = new TabPagerLayout(context);
        tabPagerView.setId(20001);
        RelativeLayout.LayoutParams mFailPageParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero margins on all sides match the params' defaults.
        mFailPageParam.setMargins(0,0,0,0);
        contentLayout.addView(tabPagerView, mFailPageParam);
    }
}
