// Stand-in for the ad SDK (YouMi, repackaged as app.ads): callback of an app update check.
package app.ads.update;

public interface CheckAppUpdateCallBack {
    void onCheckAppUpdateFinish(AppUpdateInfo info);
}
