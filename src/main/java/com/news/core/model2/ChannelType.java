/*
 * Holds one app task in task, a TaskDetailTask. HighIdRequest and LookRequest read task.id and
 * task.lookId from it, so task must be set before either request builds its body.
 */
package com.news.core.model2;

import com.news.core.framwork.http.ServerResponse;

/**
 * App activation task from TaskDetailParser.
 */
public final class ChannelType extends ServerResponse {

    public TaskDetailTask task;

    public ChannelType(String data) {
        super(data);
    }

    public static final class TaskDetailTask {
        public int id;
        public int lookId;
        public int type;
        public int requireTime;
        public String applicationName;
        public String packageName;
        public String pullUrl;
        public String iconUrl;
        public String desc;
        public int gold;
        public int status;
        public int timeLimit;
    }
}
