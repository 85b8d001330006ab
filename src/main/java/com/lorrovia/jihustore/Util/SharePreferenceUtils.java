/*
 * Wraps one private preferences file named config in static get, put and remove calls, all of
 * which go through sp.
 */
package com.lorrovia.jihustore.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the "config" preferences file (flags, cached URLs, download states).
 */
public class SharePreferenceUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        // The framework caches the preferences object per name, so calling this every time does
        // not reload the file.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread and its success result is ignored;
        // reading a key with a getter of another type throws ClassCastException.
        sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    /**
     * 删除一个字段
     */
    public static void clearziduan(Context context, String key) {
        // Removes only this key; a getter then returns its default.
        sp(context).edit().remove(key).commit();
    }

    /**
     * 清空全部
     */
    public static void clear(Context context) {
        // Empties only the config file, not other preference files.
        sp(context).edit().clear().commit();
    }
}
