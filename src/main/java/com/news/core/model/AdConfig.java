/*
 * Holds one server reply about an ad slot as public fields for text, links, size, timing and
 * flags. The constructor only hands the raw reply text to ServerResponse, and no field is set
 * inside this class.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class AdConfig extends ServerResponse {

    public long id;
    public boolean enabled;
    public String title;
    public String text;
    public String label;
    public String icon;
    public String url;
    public int width;
    public int height;
    public long start;
    public long end;
    public long time;
    public int count;
    public int type;
    public boolean visible;
    public boolean loaded;

    public AdConfig(String data) {
        super(data);
    }
}
