/*
 * Logs at error level, splitting strings longer than 4000 characters into numbered chunks so that
 * each Log.e call gets at most 4000 characters.
 */
package com.lorrovia.jihustore.Util;

import android.util.Log;

/**
 * Log工具类
 */
public class LogUtil {

        public static void   e(String TAG, String str) {
            final int MAX_LENGTH = 4000;
            if (str.length() > MAX_LENGTH) {
                Log.e(TAG, "sb.length = " + str.length());
                // For example, 9000 characters gives chunkCount 2 and three calls: 0–3999,
                // 4000–7999, then 8000 to the end.
                int chunkCount = str.length() / MAX_LENGTH;     // integer division
                for (int i = 0; i <= chunkCount; i++) {
                    int max = MAX_LENGTH * (i + 1);
                    if (max >= str.length()) {
                        Log.e(TAG, "chunk " + i + " of " + chunkCount + ":" + str.substring(MAX_LENGTH * i));
                    } else {
                        Log.e(TAG, "chunk " + i + " of " + chunkCount + ":" + str.substring(MAX_LENGTH * i, max));
                    }
                }
            } else {
                Log.e(TAG, str.toString());
            }
        }
    }
