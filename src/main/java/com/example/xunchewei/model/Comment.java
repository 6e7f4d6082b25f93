package com.example.xunchewei.model;

import java.io.Serializable;

public class Comment implements Serializable {

    //"id": 1, // 主键
    //"relaId": 1, // relaId 商家id
    //"type": 1, // 1 加油 2 洗车 3 保养
    //"memberId": 5,
    //"star": 10 //评价(分数)
    //"status": 0, //评论状态 0正常  1禁用  2删除
    //"memo": "",// 备注
    //"create_time": "",
    //"update_time": "",
    //"updateUser": 5, //更新人
    //"merchartName": "长坡油站", //商家名称
    //"memberName": "", //会员名
    //"headImg": "/headimg/201608/天平-前.png" //会员头像

    public int id;
    public int relaId;
    public int type;
    public int memberId;
    /**
     * A double, so fractional scores parse without loss.
     */
    public double star;
    public int status;
    public String memo;
    public String create_time;
    public String update_time;
    /**
     * A string although the sample sends a number; create_time and update_time also stay as text.
     */
    public String updateUser;
    public String merchartName;
    public String memberName;
    public String headImg;
}
