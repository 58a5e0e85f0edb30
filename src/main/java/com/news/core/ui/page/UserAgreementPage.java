/*
 * Titled 用户协议, the page puts one FailPage with id 20002 into the content area with explicit
 * MATCH_PARENT params so it fills that area; nothing else is added.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

/**
 * 用户协议
 */
public final class UserAgreementPage extends HeaderContentLayout {
    public UserAgreementPage(Context context){
        super(context);
        headerLayout.addView(new NavBarView(context,"用户协议"));

        FailPage mFailPage = new FailPage(context);
        mFailPage.setId(20002);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(mFailPage,param);
    }
}
