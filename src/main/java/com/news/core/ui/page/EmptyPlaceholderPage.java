/*
 * Places a FailPage with id 11000 in the content area below a navigation bar, and keeps no state.
 */
package com.news.core.ui.page;

import android.content.Context;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

public final class EmptyPlaceholderPage extends HeaderContentLayout {

    public EmptyPlaceholderPage(final Context context) {
        super(context);
        headerLayout.addView(new NavBarView(context, ""));

        FailPage vg = new FailPage(context);
        vg.setId(11000);
        contentLayout.addView(vg);
    }

}
