package com.example.xunchewei.model;

import java.io.Serializable;

// 加油站数据
public class GasStation implements Serializable {

    /**
     * Comma separator; splitting the sample oil_info " 92#,95#,98# " on it gives three parts, with
     * the first and last still padded by a space.
     */
    public static final String SEPERATOR = ",";

    public String id;
    public String stationName;
    public String longitude;
    public String latitude;
    public double star;
    public String address;
    public String isCooperation; //0非合作，1合作
    public String stationImg;
    public double discountPrice; // 优惠价
    public String distance;
    /*id 主键
        star 评价星级
        address 加油站地址
        isCooperation 是否合作
        longitude 经度
        latitude 维度*/

    /**
     * "id":1,
     * "oil_info":" 92#,95#,98# "(//油类型 1代表 融80，90 油1,2,3 油 4,5,6....以此对应油类型表)",
     * "oilNum":"45KG",
     * "isCooperation":0,   //0非合作1合作
     * "star":4.5,
     * "distance":79.19714011791053
     */

    public String oilNum; // 加油量
    public double oilPrice; // 原价
    public String discount; // 优惠金额
    public String oil_info;
}
