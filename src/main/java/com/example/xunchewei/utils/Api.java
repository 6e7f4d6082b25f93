/*
 * Collects the server endpoints as string constants built on BASE_URL, which is read from the
 * xunchewei.server system property and falls back to a local address on port 8086. Image, web-page
 * and both endpoint families share that prefix, so setting the property before the class
 * initialises redirects all of them at once. The two success codes tell callers how to read the
 * result of each family.
 */
package com.example.xunchewei.utils;

/**
 * 服务器接口地址
 */
public class Api {
    /**
     * Evaluated once during class initialisation, so changing the property afterwards has no
     * effect; the value must end with a slash because every path below is appended with no
     * separator.
     */
    public static final String BASE_URL = System.getProperty("xunchewei.server", "http://127.0.0.1:8086/");
    // 图片地址 = IMAGE_DOMAIN_URL + "/image/..."（路径以 / 开头）
    public static final String IMAGE_DOMAIN_URL = BASE_URL + "files";
    /**
     * The web pages sit under page/ on the same host as the endpoints.
     */
    public static final String CHECK_ILLEGAL_URL = BASE_URL + "page/illegal.html";
    public static final String CHECK_ABOUT_CAR_URL = BASE_URL + "page/aboutCar.html";

    // AppMember-* / App-* 接口成功返回 1
    public static final int SUCCESS_CODE = 1;
    // api/* 接口成功返回 0
    public static final int SUCCESS_CODE2 = 0;

    /**
     * These names are appended as one path segment, so the login address is BASE_URL followed
     * directly by AppMember-login.
     */
    public static final String DO_LOGIN = BASE_URL + "AppMember-login";
    public static final String DO_REGISTER = BASE_URL + "AppMember-register";
    public static final String SEND_VERIFY_CODE = BASE_URL + "AppMember-getRegisterCode";
    public static final String MODIFY_USER_PASSWORD = BASE_URL + "AppMember-savePwd";
    public static final String UPLOAD_USER_HEAD_IMAGE = BASE_URL + "AppMember-saveHeadimg";
    public static final String LOAD_HOME = BASE_URL + "App-loadHome";
    public static final String GET_INDEX_BANNNER_LIST = BASE_URL + "App-getBanner";
    public static final String GET_INDEX_PARKING_COUNT = BASE_URL + "App-getCarportCount";

    /**
     * From here on the paths are under api/, and their results are compared with SUCCESS_CODE2
     * rather than SUCCESS_CODE.
     */
    public static final String GET_CITY_AREA_LIST = BASE_URL + "api/area/list";
    public static final String GET_GAS_STATION_PAGE_LIST = BASE_URL + "api/gasStation/pageList";
    public static final String GET_GAS_STATION_OIL_NUM_LIST = BASE_URL + "api/gasGun/list";
    public static final String SAVE_ORDER = BASE_URL + "api/order/save";
    public static final String GET_REALTIME_ORDER_LIST = BASE_URL + "api/order/stationList";
    public static final String GET_MONTH_RETURN_ORDER_LIST = BASE_URL + "api/order/monthReturnList";
    public static final String GET_MY_ORDER_LIST = BASE_URL + "api/order/memberList";
    public static final String SAVE_COMMENT = BASE_URL + "api/comment/save";
    public static final String GET_COMMENT_LIST = BASE_URL + "api/comment/list";
    public static final String GET_CAR_BEAUTY_LIST = BASE_URL + "api/carBeauty/pageList";
    public static final String GET_CAR_PORT_LIST = BASE_URL + "api/carPort/pageList";
    public static final String GET_NON_MOTOR_PARKING_PAGE_LIST = BASE_URL + "api/nonMotorParking/pageList";
    public static final String GET_INSURENCE_COMPANY_LIST = BASE_URL + "api/insuranceCompany/pageList";
    /**
     * Upload shares the api/ prefix and its success code with the list and save endpoints around
     * it.
     */
    public static final String COMMON_PICTURE_UPLOAD = BASE_URL + "api/common/upload";
    public static final String SAVE_CAR_INFORMATION = BASE_URL + "api/carInfo/save";
    public static final String GET_CAR_INFORMATION = BASE_URL + "api/carInfo/get";
}
