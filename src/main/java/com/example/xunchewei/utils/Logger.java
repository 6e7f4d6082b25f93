/*
 * Wraps android.util.Log at debug, info, warn and error levels. Each method passes the message
 * through String.valueOf, so a null message prints as null instead of failing.
 */
package com.example.xunchewei.utils;

import android.util.Log;

/**
 * 日志，isDebugable() 为 true 时调用方才打印
 */
public class Logger {

    /**
     * Always returns true, so callers that check it log in every build.
     */
    public static boolean isDebugable() {
        return true;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
