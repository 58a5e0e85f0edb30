/*
 * Holds a single string field, code2, beside the raw server reply.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class CodeInfo extends ServerResponse {

    public String code2;

    public CodeInfo(String data) {
        super(data);
    }
}
