/*
 * Response envelope with a status code, a message and raw HTML text in data, filled by field name.
 */
package com.example.xunchewei.result;

/**
 * 关于页面，data 为 HTML 内容
 */
public class IntegralRuleResult {
    private int result;
    private String msg;
    private String data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
