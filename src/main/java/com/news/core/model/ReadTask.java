/*
 * Holds the reply to a column read count as flat int fields plus the text des. All of them stay 0
 * or null until assigned after construction.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

/**
 * Column read count reply from ReadTaskParser.
 */
public final class ReadTask extends ServerResponse {

    public int columnId;
    public int residueNum;
    public int readNum;
    public int circleNum;
    public int circleSpeed;
    public int secondSpeed;
    public int gold;
    public String des;

    public ReadTask(String data) {
        super(data);
    }
}
