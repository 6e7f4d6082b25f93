package com.example.xunchewei.model;

/**
 * 个人信息修改事件：1 昵称，2 手机号，3 车牌号，4 头像
 */
public class MessageEvent {
    private int flag;

    public MessageEvent(int flag, String value) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
