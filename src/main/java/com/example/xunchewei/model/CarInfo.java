/*
 * Vehicle registration record with owner, VIN, engine number, plate and model. Every value is kept
 * as a string, dates included.
 */
package com.example.xunchewei.model;

/**
 * 车辆信息
 */
public class CarInfo {

    public String id;
    public String owner;// 所有人
    public String drivingArea;
    public String vin;  //车辆识别号
    public String engineNo; //发动机号
    public String drivingAreaName;
    public String registerDate; // 2017-10-08
    public String plateNo;  // 车牌
    public String model; // 型号
    public String cardPic;  // 照片路径
    public String memberId;
    public String accessUrl;

}
