/*
 * Stateless event whose type alone carries the signal.
 */
package com.example.xunchewei.info;

/**
 * 事件类：个人中心返回时通知刷新
 */
public class FirstEvent {
    public FirstEvent(String msg) {
    }
}
