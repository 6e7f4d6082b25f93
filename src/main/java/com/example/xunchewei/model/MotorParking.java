package com.example.xunchewei.model;

public class MotorParking {

    /*
    "id":1,
	"picture":"",   // 该条数据图片地址
	"name":"八一广场", // 名称
	"longitude":116.397428,
	"where":"湖南省长沙市芙蓉区东风路868号", // 地址
	"latitude":28.181399, // 维度
	"overseat":"14", // 剩余车位
	"allseat":"40", // 总车位
	"content":"智慧智能停车场共计停车位 40 个 剩余车位 14个", // 文字信息
	"uptime":"2017-06-26"
    */

    public int id;
    public String picture; // 示例图片地址
    public String name;
    public double longitude; // 经度
    public String where;     // 地址
    public double latitude;  // 维度
    /**
     * Free spots out of allseat, so the sample's 14 of 40 leaves 26 taken; these are ints although
     * the sample sends quoted numbers.
     */
    public int overseat;    // 空余停车位
    public int allseat;     // 共停车位
    public String content;    // 描述
    public String uptime;   // 日期


}
