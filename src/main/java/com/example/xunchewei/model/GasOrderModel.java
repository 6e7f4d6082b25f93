/*
 * Serializable response wrapper: result code, messages and a list of GasOrder records.
 */
package com.example.xunchewei.model;

import java.io.Serializable;
import java.util.List;

public class GasOrderModel implements Serializable {

    public int result; // 0,
    public List<GasOrder> data;
    public String msg;// "",
    public String success;// ""
}
