package com.example.xunchewei.model;

import java.io.Serializable;

/**
 * 加油枪信息
 */

public class GasGun implements Serializable {

    /*
    {
            "id": 2,
            "stationId": 2,   // @"stationName": "长坡加油站",
            "oilGun": "2#92",  // 油枪号
            "discountPrice": 6.01, // 优惠油价
            "oilPrice": 7.23,
            "oilNum": "2",  // 油号
            "create_time": 1507607897000
    },
     */

    public int id;
    public int stationId; // 加油站id
    public String oilGun; // 油枪号
    /**
     * In the sample, the 7.23 original price and the 6.01 discounted price differ by 1.22.
     */
    public double discountPrice;
    public double oilPrice;
    public String oilNum; // 油号
    public String create_time;

}
