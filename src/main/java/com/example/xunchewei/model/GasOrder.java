package com.example.xunchewei.model;

import java.io.Serializable;

/**
 * 加油订单(消费订单)
 */

public class GasOrder implements Serializable {

    /*
    "id": "19", //消费订单主键id
	"relaId": 1, //关联商户id
	"type": 1, //1加油  2洗车   3保养
	"memberId": 1, //会员id
	"stationName": "xx加油站", //商户名称
	"orderNo": "1234567890", //orderNo 订单号
	"discountMoney": 2.5, // 优惠金额
	"payMoney": 10.5, //支付金额
	"totalMoney": 2025, //消费金额
	"oilType": 1, //油类型 例如92号  98号 95号 柴汽油
	"oilGun": 3, //加油枪
	"gasOilNum": 45, //加油量
	"status": 0, //消费状态 0正常  1禁用  2删除
	"orderType": 1, //订单种类 1进行中  2历史订单
	"create_time": "",
	"update_time": "",
	"updateUser": 1, //更新人
	"headImg": "/admin/201608/搞笑.png", //头像
	"memberName": "超人", //会员名称
	"beautyName": "xx汽车美容" //美容店名称 type = 2 的时候
    */

    public int id; //": "19",
    public int relaId; //": 1, //关联商户id
    public int type; //": 1, //1加油 2洗车 3保养

    public String stationName; //": "xx加油站", //商户名称
    public String create_time;
    public double totalMoney; //": 2025, //消费金额
    public double payMoney; //": 10.5, //支付金额
    public double discountMoney; //": 2.5, // 优惠金额
    public int status; //": 0, //消费状态 0正常 1禁用 2删除
    public String memberName; //": "超人", //会员名称
    /**
     * oilGun and oilType are strings although the sample sends numbers.
     */
    public String oilGun; //": 3, //加油枪
    public String oilType; //": 1, //油类型 例如92号 98号 95号 柴汽油
    public String headImg; //": "/admin/201608/搞笑.png", //头像
    public double gasOilNum; //": 45, //加油量
    /**
     * Held as text: compare with "1" for ongoing and "2" for history, not with ints.
     */
    public String orderType; //": 1, //1进行中 2历史订单
    /**
     * Meaningful only for type 2 orders.
     */
    public String beautyName; //": "xx汽车美容" //美容店名称 type = 2 的时候

    public String orderNo; //订单号
    public int memberId;

}
