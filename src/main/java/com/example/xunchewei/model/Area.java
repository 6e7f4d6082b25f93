package com.example.xunchewei.model;

/**
 * 区域
 */

public class Area {

    /**
     "areaid": 18, //主键
     "areaParentid": 2, //父级id
     "areaName": "市辖区",  //名称
     "areaLevel": 2, //级别
     "areaCode": "110100", //区域编号
     "areaOpen": 0, //区域是否开放
     "isdisabled": 0 //禁用状态

     */

    public String areaid; //: 18, 主键
    /**
     * All fields are strings although the sample sends numbers; parse areaLevel, areaOpen and
     * isdisabled before comparing them.
     */
    public String areaParentid; //: 2, //父级id
    public String areaName; //: "市辖区", //名称
    public String areaLevel; //: 2, //级别
    public String areaCode; //: "110100", //区域编号
    public String areaOpen; //: 0, //区域是否开放
    public String isdisabled; //: 0 //禁用状态
}
