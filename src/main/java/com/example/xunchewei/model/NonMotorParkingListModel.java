/*
 * Outer response for non-motor parking points. data wraps a second object whose own data field
 * holds the list, alongside the result code, message and success text.
 */
package com.example.xunchewei.model;

/**
 * 非机动车停车位
 */
public class NonMotorParkingListModel {
    /**
     * {@"success": @"", @"result": @0,
     * msg -> "",
     * "data":{"accessUrl":"/api/park-list.html",
     * "data":[{"parkingName":"中南大学停车点","parkingAddress":"湖南省长沙市岳麓区科胜路238号中南大学3号门","latitude":"28.21964729","longitude":"112.9332829","distance":1474.5414345597025}]}}

     */

    public int result;    //0,
    public NonMotorParkingListData data;
    public String msg;//: "",
    public String success; //: ""
}
