// Stand-in for the ad SDK (YouMi, repackaged as app.ads): app.ads.AdManager. No ad service
// can be had here: it keeps the app id it is given and answers that there is no update, no
// online config and no confirmed network time.
package app.ads;

import android.content.Context;

import app.ads.update.AppUpdateInfo;

public class AdManager {
    private static AdManager instance;

    private final Context context;
    private String appId;
    private String appSecret;
    private boolean testMode;

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.testMode = testMode;
    }

    /** Whether the network time has passed hour:minute:second; no time server here, so false. */
    public boolean syncCheckIsReachNtpTime(int hour, int minute, int second) {
        return false;
    }

    /** The update service can't be reached: no update information (null). */
    public AppUpdateInfo syncCheckAppUpdate() {
        return null;
    }

    /** The online config service can't be reached: the default is returned. */
    public String syncGetOnlineConfig(String key, String defaultValue) {
        return defaultValue;
    }
}
