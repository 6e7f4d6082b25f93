/*
 * Serializable response wrapper holding the LatestMonthReturn list, with result code, message and
 * success text.
 */
package com.example.xunchewei.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上月返现
 */

public class LatestMonthReturnModel implements Serializable {

    public int result; // 0,
    public List<LatestMonthReturn> data;
    public String msg;// "",
    public String success;// ""
}
