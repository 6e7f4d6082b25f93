/*
 * Static fields shared across the process: login user and flag, network flag and the last location
 * fix. There are no accessors, so any class may read or overwrite them.
 */
package com.example.xunchewei.utils;

import com.amap.api.location.AMapLocation;
import com.example.xunchewei.model.User;

/**
 * 全局状态
 */
public class Global {
    public static User user;
    public static boolean isLogin = false;
    public static boolean IS_NETWORK_CONTECT = true;
    // 定位成功/失败标记，由 AppApplication 的定位回调设置
    public static boolean LOCATION_SUCCESS_TAG = false;
    public static boolean LOCATION_FAIL_TAG = false;
    public static AMapLocation localAmapLocation;
}
