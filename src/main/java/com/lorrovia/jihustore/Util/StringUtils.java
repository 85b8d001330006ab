/*
 * Null-tolerant emptiness checks and trimming for strings.
 */
package com.lorrovia.jihustore.Util;

public class StringUtils {

    /**
     * null 或 ""
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * null、"" 或只有空白
     */
    public static boolean isBlank(CharSequence s) {
        // trim removes only characters up to U+0020, so a full-width space still counts as text.
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * null 为 ""，否则去掉首尾空白
     */
    public static String trimOrEmpty(String s) {
        return s == null ? "" : s.trim();
    }
}
