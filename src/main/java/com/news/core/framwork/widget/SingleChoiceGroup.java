/*
 * Keeps one amount tile selected among those added. Each tile reports its checks here, and the
 * handler unchecks the others and notifies selectionListener.
 */
package com.news.core.framwork.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SingleChoiceGroup {
    List<MoneyOptionView> items = new ArrayList<MoneyOptionView>();

    public void addItem(MoneyOptionView view) {
        items.add(view);
        view.setClickedListener(itemClickListener);
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (MoneyOptionView item : items) {
                // Disabled tiles are skipped, so their locked checked state is left alone.
                if (!item.unabled) {
                    if (v == item) {
                        // The chosen tile is made unclickable, so tapping it again cannot uncheck
                        // it.
                        item.setClickabled(false);
                        if (selectionListener != null) {
                            selectionListener.onSelected(item);
                        }
                    } else {
                        item.setClickabled(true);
                        // Unchecking runs that tile's listener, which restores its normal look
                        // without reporting a click.
                        item.setChecked(false);
                    }
                }
            }
        }
    };

    public SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelected(MoneyOptionView selected);
    }
}
