/*
 * Builds the read-detail screen: a TitleLayout with an empty title, -1 arguments and "back2" in
 * the title area, a red backLayout background, and a ReadDetailBodyLayout added over that
 * background.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;

import com.news.core.framwork.ui.ParentLayout;
import com.news.core.ui.baseparentrefresh.ReadDetailBodyLayout;

public class ReadDetailActivityLayout extends ParentLayout{


    public ReadDetailActivityLayout(Context context) {
        super(context);
        TitleLayout titleLayout = new TitleLayout(context,"",-1,-1,"back2");
        baseTitleLayout.addView(titleLayout);

        backLayout.setBackgroundColor(Color.rgb(249, 93, 78));
        ReadDetailBodyLayout mReadDetailBodyLayout = new ReadDetailBodyLayout(context);
        backLayout.addView(mReadDetailBodyLayout);
    }
}
