/*
 * Retries on click by calling start again with the context and task that TaskManager stored on its
 * previous start, so every check runs again.
 */
package com.news.core.task;

import android.view.View;

public final class RestartTaskClickListener implements View.OnClickListener {
    final TaskManager taskManager;

    public RestartTaskClickListener(TaskManager taskManager) {
        this.taskManager = taskManager;
    }

    @Override
    public final void onClick(View view) {
        taskManager.start(taskManager.context, taskManager.task);
    }
}
