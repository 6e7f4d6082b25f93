/*
 * The same minimal status-and-message shape, with no payload field.
 */
package com.example.xunchewei.result;

/**
 * 服务器返回结果：result 1 成功，0 失败（msg 为提示）
 */
public class UpdateFaceResult {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
