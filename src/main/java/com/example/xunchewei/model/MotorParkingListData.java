/*
 * Paging layer of the motor parking response. It holds the MotorParking list in data, plus
 * accessUrl, total record count, current page number, page size and total number of pages.
 */
package com.example.xunchewei.model;

import java.util.List;

public class MotorParkingListData {

    /* data": {
                "list":[{"id":1,"picture":"test.jpg","name":"a","longitude":"2","wher
                "content":"contentC","uptime":"2017-10-03"}],
                "accessUrl":"/api/car-image/get",
                "count":1,
                "currentPage":1,
                "pageSize":1,
                "totalPage":1
                }, */

    public List<MotorParking> data;
    public String accessUrl;
    public int count;
    public int currentPage; //第几页
    public int pageSize; //每页记录数
    public int totalPage; //总页数
}
