/*
 * Global mutable store of the server base addresses and the current user's profile strings, read
 * and written statically by other classes.
 */
package com.example.xunchewei.uitls;

import com.example.xunchewei.application.AppApplication;
import com.example.xunchewei.utils.Api;
import com.example.xunchewei.utils.Global;
import com.example.xunchewei.utils.SpUtils;

/**
 * 接口地址与当前登录用户信息
 */
public class Config {
    /**
     * Copied from Api when the class loads; reassigning these fields does not change Api.
     */
    public static String url = Api.BASE_URL;
    public static String pictureurl = Api.IMAGE_DOMAIN_URL;

    public static String Id = "";
    public static String Uname = "";
    public static String Headimg = "";
    public static String Pwd = "";
    public static String Phone = "";
    public static String Time = "";
    public static String Car_id = "";
    public static String Registration_Id = "";

    /**
     * 注销：清空当前用户信息和本地保存的登录账号，下次启动需重新登录
     */
    public static void initInfor() {
        Id = "";
        Uname = "";
        Headimg = "";
        Pwd = "";
        Phone = "";
        Time = "";
        Car_id = "";
        // Also clears Global's login state, so other code sees the user as signed out.
        Global.user = null;
        Global.isLogin = false;
        AppApplication app = AppApplication.getInstance();
        // Saved login values are overwritten with empty strings rather than removed, so readers
        // must treat an empty value as no saved login.
        SpUtils.put(app, "USER_LOGIN_PHONE", "");
        SpUtils.put(app, "USER_LOGIN_PASSWORD", "");
        SpUtils.put(app, "USER_LOGIN_USER_ID", "");
    }
}
