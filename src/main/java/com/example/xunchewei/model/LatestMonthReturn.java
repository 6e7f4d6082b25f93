package com.example.xunchewei.model;

import java.io.Serializable;

/**
 * 上月返现
 */

public class LatestMonthReturn implements Serializable {

    /*
    "id": 1,
    "headimg": "/image/touxiang/a.jpg",
    "uname": "未登录",
    "totalCount": 0
     */

    public int id;
    public String headimg;
    public String uname;
    /**
     * An int; the sample shows 0 for the placeholder user that is not signed in.
     */
    public int totalCount;
}
