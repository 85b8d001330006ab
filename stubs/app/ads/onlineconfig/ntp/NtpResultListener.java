// Stand-in for the ad SDK (YouMi, repackaged as app.ads): callback of a network time check.
package app.ads.onlineconfig.ntp;

public interface NtpResultListener {
    void onCheckNtpFinish(boolean reached);
}
