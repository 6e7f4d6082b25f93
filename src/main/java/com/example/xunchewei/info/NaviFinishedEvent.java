package com.example.xunchewei.info;

/**
 * 事件的作用：通过订阅发布来实现模块间的通信，解耦。
 */
public class NaviFinishedEvent {
}
