/*
 * Serializable response wrapper: result code, messages and a list of GasGun records.
 */
package com.example.xunchewei.model;

import java.io.Serializable;
import java.util.List;

public class GasGunModel implements Serializable {

    public int result; // 0,
    public List<GasGun> data;
    public String msg;// "",
    public String success;// ""
}
