// Stand-in for Umeng share SDK: com.umeng.socialize.utils.DeviceConfig, which holds the
// application context (set by the first UMShareAPI.get(Context)).
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;

    private DeviceConfig() {
    }
}
