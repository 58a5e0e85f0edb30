/*
 * Forwards a click on the pop dialog image to the pop dialog manager, passing the item it was
 * built with.
 */
package com.news.core.ui;

import android.view.View;

import com.news.core.AppEntry;
import com.news.core.model.ClickCallbackHolder;

final class PopDialogClickListener implements View.OnClickListener {

    /**
     * The item that onClick hands to onPopClick. Its value is fixed at construction.
     */
    final ClickCallbackHolder.PopDialogItem popDialogItem;
	final MinePage minePage;

    PopDialogClickListener(MinePage minePage, ClickCallbackHolder.PopDialogItem popDialogItem) {
    	this.minePage = minePage;
        this.popDialogItem = popDialogItem;
    }

    @Override
    public void onClick(View v) {
        AppEntry.getPopDialogManager().onPopClick(popDialogItem);
    }
}
