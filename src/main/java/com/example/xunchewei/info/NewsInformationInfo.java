/*
 * Read-only message list entry holding an id, content and time, all as unparsed strings.
 */
package com.example.xunchewei.info;

/**
 * 消息列表项，Time 为秒级时间戳
 */
public class NewsInformationInfo {
    private String Id;
    private String Content;
    private String Time;

    public String getId() {
        return Id;
    }

    public String getContent() {
        return Content;
    }

    public String getTime() {
        return Time;
    }
}
