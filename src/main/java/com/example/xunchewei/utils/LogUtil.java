/*
 * Error logging under a fixed xunchewei tag or the caller's tag; String.valueOf turns a null
 * message into the text null.
 */
package com.example.xunchewei.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "xunchewei";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
