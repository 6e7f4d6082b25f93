/*
 * Response wrapper whose data is a list of Area records.
 */
package com.example.xunchewei.model;

import java.util.List;

public class AreaModel {

    public int result; // 0,
    public List<Area> data;
    public String msg;// ""
}
