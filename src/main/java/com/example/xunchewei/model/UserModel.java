/*
 * Response wrapper holding a result code, message and one User payload.
 */
package com.example.xunchewei.model;

public class UserModel {

    public int result; // 0,
    public User data; // Object{ ...},
    public String msg;// ""
}
