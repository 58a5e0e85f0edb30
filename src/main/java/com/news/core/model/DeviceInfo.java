/*
 * Describes a device in a reply with type, os, model, version and brand, plus size, time, id and
 * timestamp as longs.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class DeviceInfo extends ServerResponse {

    public int type;
    public int os;
    public String model;
    public String version;
    public String brand;
    public long size;
    public long time;
    public long id;
    public long timestamp;

    public DeviceInfo(String data) {
        super(data);
    }
}
