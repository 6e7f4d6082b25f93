package com.example.xunchewei.model;

/**
 * 保险公司
 */
public class CarInsurence {


    /*
    {
            "id": 3,
            "companyName": "中国平安保险",
            "companyIntro": "股份有限...",
            "companyImg": "/companyimg/201710/041f8a6668959e300d105118f2bf596d.png",
            "mobile": 4008302213,
            "website": "http://www.pingan.com",
            "companyDetail": ""
    }
     */

    public String id;
    public String companyName;  //名称
    public String companyIntro; // 简要介绍
    public String companyImg;
    /**
     * Kept as a string because the sample sends a ten-digit number; text avoids int overflow and
     * loss of leading zeros.
     */
    public String mobile; // 电话
    public String website; // 网址
    public String companyDetail; // 详细

}
