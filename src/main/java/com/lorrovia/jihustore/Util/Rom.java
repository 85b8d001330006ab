/*
 * Tells the device maker apart by comparing a given name with Build.MANUFACTURER and Build.BRAND.
 */
package com.lorrovia.jihustore.Util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 手机系统（厂商ROM）判断工具类
 */
public class Rom {

    /**
     * Whether the device comes from the given maker, e.g. "OPPO" or "VIVO". The name is compared
     * without regard to case against the manufacturer and the brand.
     */
    public static boolean check(String rom) {
        if (TextUtils.isEmpty(rom)) {
            return false;
        }
        String name = rom.toUpperCase(Locale.US);
        return name.equals(upper(Build.MANUFACTURER)) || name.equals(upper(Build.BRAND));
    }

    private static String upper(String s) {
        // Locale.US keeps the case mapping fixed in any device locale; a null Build value becomes
        // empty and so never equals a non-empty name.
        return s == null ? "" : s.trim().toUpperCase(Locale.US);
    }
}
