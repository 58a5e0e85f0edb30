/*
 * Turns a response body into a NamedItem subtype: parse logs the label and raw body, delegates to
 * parseBody and returns null whenever parsing throws, so callers must check for null.
 */
package com.news.core.http;

import com.news.core.support.NewsLog;

import org.json.JSONException;

public abstract class ResponseParser<T extends NamedItem> {
    protected abstract String getLabel();

    protected abstract T parseBody(String body) throws JSONException;

    public final T parse(String body) {
        T result = null;
        try {
            getLabel();
            NewsLog.logInfo("<解析下行参数> " + getLabel() + " : " + body);
            result = parseBody(body);
        } catch (Exception e) {
            NewsLog.logException("<解析下行参数>解析下行参数失败", e);
        }
        return result;
    }
}
