/*
 * Thin wrappers over private SharedPreferences. The two methods that take a file name use that
 * file, and the four others use the file in NAME. Writes go through apply, which updates memory at
 * once and writes to disk in the background.
 */
package com.fensarex.game.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具；不带文件名的方法都存在fensarex_sp中
 */
public class Ktsp {

    private static final String NAME = "fensarex_sp";

    public static void AddString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 没有值时返回"_default_"
     */
    public static String GetString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "_default_");
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharePreferences(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static String getStringKeyForValue(Context context, String key) {
        // A missing key reads as "", unlike GetString's "_default_", so callers can test with
        // isEmpty.
        return getSp(context).getString(key, "");
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
