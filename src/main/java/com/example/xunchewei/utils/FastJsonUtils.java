/*
 * Thin wrapper that maps JSON text onto a class through fastjson.
 */
package com.example.xunchewei.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
