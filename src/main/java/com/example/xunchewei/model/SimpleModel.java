package com.example.xunchewei.model;

/**
 * success is text, such as "true", so compare it as a string.
 */
public class SimpleModel {
    /*{"success": "true", "result": 0, "msg": "退出成功"}
     */

    public int result; // 0,
    public String data; // "",
    public String msg;// ""
    public String success; // ""
}
