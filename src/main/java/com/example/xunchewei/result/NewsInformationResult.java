/*
 * Response envelope for the message list; data stays null when the field is absent, so callers
 * check for null before reading its size.
 */
package com.example.xunchewei.result;

import com.example.xunchewei.info.NewsInformationInfo;

import java.util.ArrayList;

/**
 * 消息列表，data 为空表示没有消息
 */
public class NewsInformationResult {
    private int result;
    private String msg;
    private ArrayList<NewsInformationInfo> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<NewsInformationInfo> getData() {
        return data;
    }
}
