/*
 * Serializable record for a car beauty shop. isCooperation is 1 for a partner and 0 otherwise, and
 * discountMoney holds a numeric discount.
 */
package com.example.xunchewei.model;

import java.io.Serializable;

/**
 * 车辆美容
 */

public class CarBeauty implements Serializable {

    /*
    "id":1,
	"beautyName":"七仙女美容店",
	"discountMoney":"5.5",
	"isCooperation":1,   //0非合作，1合作
	*/
    public int id;
    public String beautyName;
    public double discountMoney;
    public String address;
    public String beautyImg;
    public String latitude;
    public String longitude;
    public String distance;

    public int isCooperation;


}
