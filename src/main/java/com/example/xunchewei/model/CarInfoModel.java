/*
 * Response wrapper carrying a result code, message, success text and one CarInfo.
 */
package com.example.xunchewei.model;

/**
 * 车辆信息
 */
public class CarInfoModel {

    public int result; //0,
    public CarInfo data; //Object{...},
    public String msg; //"",
    public String success; //""
}
