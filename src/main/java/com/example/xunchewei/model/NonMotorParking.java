package com.example.xunchewei.model;

/**
 * 非机动车停车点
 */
public class NonMotorParking {

    public String id;
    public String parkingName;
    public String longitude;
    public String latitude;
    public String distance;
    public String parkingAddress;
    public String parkingImg; //图片
    /**
     * Prices are strings; parse them before summing, e.g. 3 hours costs firstHourPrice plus 2 ×
     * afterHourPrice.
     */
    public String firstHourPrice; //首小时费用
    public String afterHourPrice; //之后每小时费用
    /*id 主键
    parkingName 非机动车停车点名称
    parkingAddress 停车点地址
    longitude 经度
    latitude 维度*/

    /**"parkingName":"中南大学停车点",
     "parkingAddress":"湖南省长沙市岳麓区科胜路238号中南大学3号门",
     "latitude":28.21964729,
     "longitude":112.9332829,
     "distance":1474.5414345597025*/
}
