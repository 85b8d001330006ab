// Stand-in for the ad SDK (YouMi, repackaged as app.ads): callback of an online config query.
package app.ads.onlineconfig;

public interface OnlineConfigCallBack {
    void onGetOnlineConfigSuccessful(String key, String value);

    void onGetOnlineConfigFailed(String key);
}
