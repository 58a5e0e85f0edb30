/*
 * Titled 红包福利, it puts a nav bar above a FailPage with id 11000, added with the content
 * container's default layout params.
 */
package com.news.core.ui.page;

import android.content.Context;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

public final class RedPacketWelfarePage extends HeaderContentLayout {
    public RedPacketWelfarePage(Context context){
        super(context);
        headerLayout.addView(new NavBarView(context,"红包福利"));

        FailPage failPage = new FailPage(context);
        failPage.setId(11000);
        contentLayout.addView(failPage);
    }
}
