/*
 * Holds one task's title, description and status, plus a nested TaskReward with an id and name.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class TaskDetail extends ServerResponse {

    public String title;
    public String desc;
    /**
     * Stays null unless something outside this class sets it.
     */
    public TaskReward reward;
    public int status;

    public TaskDetail(String data) {
        super(data);
    }

    public static final class TaskReward {
        public long id;
        public String name;
    }
}
