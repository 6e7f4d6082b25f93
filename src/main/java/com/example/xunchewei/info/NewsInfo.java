/*
 * Read-only holder of one message's content and its time, both kept as raw strings.
 */
package com.example.xunchewei.info;

/**
 * 消息详情，Time 为秒级时间戳
 */
public class NewsInfo {
    private String Content;
    private String Time;

    public String getContent() {
        return Content;
    }

    public String getTime() {
        return Time;
    }
}
