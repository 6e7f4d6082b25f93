/*
 * User record in which every value, ids and times included, is kept as a string.
 */
package com.example.xunchewei.model;

public class User {

    public String Id;
    public String Car_id;
    public String Uname;
    public String Headimg;
    public String Phone;
    public String Pwd;
    public String Push_id;
    public String Time;
    public String Uptime;
}
