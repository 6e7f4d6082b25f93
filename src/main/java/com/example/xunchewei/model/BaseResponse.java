package com.example.xunchewei.model;

/**
 * Generic wrapper where T is the payload type and success is a boolean.
 */
public class BaseResponse<T> {
    public int result; // 0,

    public T data;

    public String msg;// ""
    public boolean success; // whether the request is successfully
}
