/*
 * Holds a sign-in reply as two ints, count and days, plus a date kept as a string.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class SignInfo extends ServerResponse {

    public int count;
    public int days;
    public String date;

    public SignInfo(String data) {
        super(data);
    }
}
