/*
 * Response envelope for login: status code, message and the nested user profile, which stays null
 * when the response lacks it.
 */
package com.example.xunchewei.result;

import com.example.xunchewei.info.LoginInfo;

/**
 * 登录结果，data 为用户信息
 */
public class LoginResult {
    private int result;
    private String msg;
    private LoginInfo data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public LoginInfo getData() {
        return data;
    }
}
