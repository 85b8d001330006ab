// Stand-in for the ad SDK (YouMi, repackaged as app.ads): the answer of an app update check.
// The stand-in AdManager never has one.
package app.ads.update;

public class AppUpdateInfo {
}
