/*
 * Carries one message string, fixed in the constructor and read through getMsg.
 */
package com.example.xunchewei.info;

/**
 * 事件类，携带一条消息
 */
public class TwoEvent {
    private String mMsg;

    public TwoEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
