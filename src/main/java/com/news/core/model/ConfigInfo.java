/*
 * Holds one configuration entry as four strings (type, name, key and value) on top of
 * ServerResponse.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class ConfigInfo extends ServerResponse {

    public String type;
    public String name;
    public String key;
    public String value;

    public ConfigInfo(String data) {
        super(data);
    }
}
