package com.example.xunchewei.model;

public class MotorParkingListModel {

    /**
     *  "result": 0,  "data": { }, "msg": "",  "success": ""
     "data": {
     "list": [
     {
     "id":1,
     "picture":"test.jpg",
     "name":"a",
     "longitude":"2",
     "where":"",
     "latitude":"8.88",
     "overseat":11,
     "allseat":32,
     "content":"contentC",
     "uptime":"2017-10-03"
     }
     ],
     "accessUrl": "",
     "count": 1,
     "currentPage": 1,
     "pageSize": 1,
     "totalPage": 1
     }
     */

    public int result; // 0,
    /**
     * Parking records and paging counters are both inside data; the sample shows result 0 and an
     * empty msg.
     */
    public MotorParkingListData data;
    public String msg;// "",
    public String success;// ""
}
