/*
 * Holds one parsed server reply: subclasses set success, code and message, while toString returns
 * the raw content given to the constructor.
 */
package com.news.core.framwork.http;

/**
 * 服务器返回内容的解析抽象类
 */
public abstract class ServerResponse {
    private String content;

    public ServerResponse(String content) {
        this.content = content;
    }

    public boolean success;
    //服务器返回结果码
    public String code;
    //服务器返回信息
    public String message;

    @Override
    public String toString() {
        return this.content;
    }
}
