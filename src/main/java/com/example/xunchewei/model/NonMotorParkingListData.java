/*
 * Middle layer holding the NonMotorParking list and its accessUrl.
 */
package com.example.xunchewei.model;

import java.util.List;

/**
 * 非机动车停车位数据
 */
public class NonMotorParkingListData {

    public List<NonMotorParking> data;
    public String accessUrl;
}
