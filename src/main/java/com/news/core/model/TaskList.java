/*
 * Holds a task group's text, link, flags, time range and reward, plus the TaskItem rows in it.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.ArrayList;

public final class TaskList extends ServerResponse {

    public String title;
    public String desc;
    public String icon;
    public String link;
    public boolean enabled;
    public boolean finished;
    /**
     * Unlike the other list models, this starts as an empty list, so iterating it needs no null
     * check.
     */
    public ArrayList<TaskItem> items = new ArrayList<>();
    public long startTime;
    public long endTime;
    public long reward;

    public TaskList(String data) {
        super(data);
    }

    public static final class TaskItem {
        public long id;
        public int type;
        public String name;
        public String desc;
        public String icon;
        public String url;
        /**
         * Item times and reward are strings here, while the group's startTime, endTime and reward
         * are longs.
         */
        public String startTime;
        public String endTime;
        public int status;
        public String reward;
        public boolean finished;
    }
}
