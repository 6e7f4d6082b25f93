/*
 * Event object whose only content is a message string set in the constructor.
 */
package com.example.xunchewei.info;

/**
 * 事件类，携带一条消息
 */
public class ThreeEvent {
    private String mMsg;

    public ThreeEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
