/*
 * Read-only holder of four profile strings; with no setters or constructor arguments, it gets
 * values only by field-level population such as a JSON mapper.
 */
package com.example.xunchewei.info;

/**
 * 用户信息（字段名即服务器的 JSON 键）
 */
public class LoginInfo {
    private String Headimg;
    private String Uname;
    private String Phone;
    private String Car_id;

    public String getHeadimg() {
        return Headimg;
    }

    public String getUname() {
        return Uname;
    }

    public String getPhone() {
        return Phone;
    }

    public String getCar_id() {
        return Car_id;
    }
}
