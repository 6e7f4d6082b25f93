/*
 * Stores and reads values in one private preferences file and keeps only two kinds: booleans stay
 * booleans, and anything else is saved as its toString text.
 */
package com.example.xunchewei.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，值的类型与默认值/传入值一致
 */
public class SpUtils {
    private static final String FILE_NAME = "xunchewei";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A number such as 5 is stored as the string "5", so it must be read back with a
            // String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Any default that is neither Boolean nor String fails this cast, and a null default
        // returns null for a missing key.
        return sp.getString(key, (String) defaultValue);
    }
}
