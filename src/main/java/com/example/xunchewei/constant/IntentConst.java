/*
 * Shared keys and integer codes passed between screens. They cover where a car-wash or gas-station
 * tap came from, keys for the detail and oil-type extras, the gas order detail key, the
 * welcome-image flag, the order-type codes, and the Alipay and WeChat package names.
 */
package com.example.xunchewei.constant;

/**
 *
 * 类描述：Intent传值常量声明
 */
public interface IntentConst {

    /**
     *
     * 从哪儿点击洗车美容或加油
     */
    String FROM_CAR_BEAUTY_OR_GAS_STATION = "FROM_CAR_BEAUTY_OR_GAS_STATION";
    /**
     * Values stored under FROM_CAR_BEAUTY_OR_GAS_STATION to tell the two origins apart.
     */
    int FROM_CAR_BEAUTY_TYPE = 1;
    int FROM_GAS_STATION_TYPE  = 2;

    /**
     * 洗车或加油详情
     */
    String CAR_BEAUTY_DETAIL = "carBeautyDetail";
    String GAS_STATION_DETAIL = "gasStationDetail";

    /**
     * 油厂类型
     */
    String GAS_OIL_TYPE = "gasOilType";

    /**
     * 加油订单详情
     */
    String GAS_ORDER_DETAIL = "gasOrderDetail";
    String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    String WEIXIN_PACKAGE_NAME = "com.tencent.mm";

    /**
     * 开屏，是否展示欢迎图
     */
    String SHOW_WELCOME_IMG = "SHOW_WELCOME_IMG";

    /**
     *
     * 我的订单，1-加油，2-洗车
     */
    int MY_ORDER_GAS_STATION = 1;
    int MY_ORDER_CAR_BEAUTY = 2;
}
