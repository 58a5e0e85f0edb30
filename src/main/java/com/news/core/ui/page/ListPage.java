/*
 * Shows a LoadMoreListView that fills contentLayout, with nothing added to the header; callers
 * reach the list through the public listView field.
 */
package com.news.core.ui.page;

import android.content.Context;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.LoadMoreListView;

public final class ListPage extends HeaderContentLayout {
    public LoadMoreListView listView;

    public ListPage(final Context context) {
        super(context);

        listView = new LoadMoreListView(context);
        // Together these two calls remove the separators between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        contentLayout.addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
