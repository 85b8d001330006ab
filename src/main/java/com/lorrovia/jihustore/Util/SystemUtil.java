/*
 * Gives a device identifier, preferring the IMEI and falling back to Settings.Secure.ANDROID_ID.
 */
package com.lorrovia.jihustore.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemUtil {

    /**
     * 设备 IMEI；拿不到（无权限、无电话模块）时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId needs the phone-state permission and throws SecurityException
                // without it; it can also return null on a device without a phone.
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            imei = null;
        }
        // An empty result, as well as null, triggers the fallback.
        if (StringUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }
}
