/*
 * Response wrapper: result code, message, success text and one AppVersion payload.
 */
package com.example.xunchewei.model;

public class AppVersionModel {

    public int result;// 0,
    public String msg;// "",
    public String success;// ""
    public AppVersion data;// Object{...},
}
