/*
 * Puts the withdrawal history content under a nav bar titled 提现记录; the activity's context builds
 * the base layout, and a com.news.core.ui.WithdrawalHistoryPage built from the same activity fills
 * the content area under id 20001.
 */
package com.news.core.ui.page;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.activitys.WithdrawalsHisActivity;
import com.news.core.framwork.widget.HeaderContentLayout;

public final class WithdrawalHistoryPage extends HeaderContentLayout {
    public WithdrawalHistoryPage(WithdrawalsHisActivity activity){
        super(activity.getContext());
        headerLayout.addView(new NavBarView(activity.getContext(), "提现记录"));
        // The fully qualified name is required because this class shares the simple name
        // WithdrawalHistoryPage, which would otherwise refer to itself.
        com.news.core.ui.WithdrawalHistoryPage mFailPage = new com.news.core.ui.WithdrawalHistoryPage(activity);
        mFailPage.setId(20001);
        RelativeLayout.LayoutParams mFailPageParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(mFailPage, mFailPageParam);
    }
}
