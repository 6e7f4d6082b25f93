package com.example.xunchewei.model;

public class GasStationListModel {
    /*
    {@"success": @"", @"result": @0,
       msg -> "",
            "data":{"totalPage":0,"pageSize":10,"currentPage":1,"count":1,
            "data":[{"id":1,
            "star":"4.5",
            "address":"安徽省北京市石家庄市银河系",
            "isCooperation":0,
            "longitude":116.397428,
            "latitude":39.90923}],
            "accessUrl":"/api/gas-station-list.html"}
     */

    public int result;    //0,
    /**
     * Stations sit at data.data, with the paging counters kept next to them inside data.
     */
    public GasStationListData data;
    public String msg;//: "",
    public String success; //: ""
}
