/*
 * Abandons the current task on click: it dismisses TaskManager's dialog, then reset stops the
 * monitor, removes the floating view and clears task state.
 */
package com.news.core.task;

import android.view.View;

public final class CancelTaskClickListener implements View.OnClickListener {
    final TaskManager taskManager;

    public CancelTaskClickListener(TaskManager taskManager) {
        this.taskManager = taskManager;
    }

    @Override
    public final void onClick(View view) {
        taskManager.dialog.dismiss();
        taskManager.reset();
    }
}
