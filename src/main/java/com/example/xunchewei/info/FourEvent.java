/*
 * Event object carrying one message string, fixed when it is constructed.
 */
package com.example.xunchewei.info;

public class FourEvent {
    private String mMsg;

    public FourEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
