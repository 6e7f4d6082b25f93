/*
 * Response with a result code, message and a plain string payload.
 */
package com.example.xunchewei.model;

public class SimpleDataModel {

    public int result; // 0,
    public String data; // "",
    public String msg;// ""
}
