/*
 * Shows a navigation bar above a FailPage with id 11000 in the content area. The class builds
 * nothing else and keeps no state.
 */
package com.news.core.ui.page;

import android.content.Context;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

/**
 * 支付宝红包界面
 */
public final class RedPacketPage extends HeaderContentLayout {

    public RedPacketPage(Context context) {
        super(context);

        headerLayout.addView(new NavBarView(context, "支付宝送你红包"));

        FailPage vg = new FailPage(context);
        vg.setId(11000);
        contentLayout.addView(vg);
    }

}
