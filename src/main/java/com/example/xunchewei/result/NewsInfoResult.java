/*
 * Response envelope wrapping one message's detail; data stays null when the response carries no
 * such object.
 */
package com.example.xunchewei.result;

import com.example.xunchewei.info.NewsInfo;

/**
 * 消息详情
 */
public class NewsInfoResult {
    private int result;
    private String msg;
    private NewsInfo data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public NewsInfo getData() {
        return data;
    }
}
