// Stand-in for the ad SDK's helpers (YouMi, repackaged as app.utils): app.utils.LogUtils.
package app.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AdSdk";

    private LogUtils() {
    }

    public static void logThrowable(Throwable t) {
        Log.w(TAG, String.valueOf(t), t);
    }
}
