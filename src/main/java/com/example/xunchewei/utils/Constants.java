/*
 * Three fixed progress-dialog strings, chosen by callers to match the running operation.
 */
package com.example.xunchewei.utils;

/**
 * 加载框提示文字
 */
public class Constants {
    public static final String LOADING_TXT = "加载中...";
    public static final String NET_REQUEST_TXT = "请求中...";
    public static final String LOGIN_TXT = "登录中...";
}
