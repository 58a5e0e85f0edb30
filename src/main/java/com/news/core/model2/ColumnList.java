/*
 * Pairs a list of AdInfo.AdItem slots with one ChannelInfo.TaskData. It reuses both nested types
 * rather than declaring its own, so a change to either class changes this reply too.
 */
package com.news.core.model2;

import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.AdInfo;

import java.util.ArrayList;

/**
 * Browse-earn landing ads and task data from parser/TaskListParser.
 */
public final class ColumnList extends ServerResponse {

    public ArrayList<AdInfo.AdItem> ads;
    public ChannelInfo.TaskData columnInfo;

    public ColumnList(String data) {
        super(data);
    }
}
