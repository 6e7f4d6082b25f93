/*
 * Response envelope for nearby car parks; data stays null when absent, so it needs a null check
 * even alongside the result code.
 */
package com.example.xunchewei.result;

import com.example.xunchewei.info.ParkInfo;

import java.util.ArrayList;

/**
 * 附近停车场，result 1 有结果，0 无结果
 */
public class ParkResult {
    private int result;
    private String msg;
    private ArrayList<ParkInfo> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ParkInfo> getData() {
        return data;
    }
}
