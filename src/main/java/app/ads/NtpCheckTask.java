/*
 * Asks AdManager synchronously whether the given hour, minute and second has been reached, on
 * whatever thread executes this Runnable. It then posts the answer through TaskExecutor as an
 * NtpCheckDelivery, which passes it to the task's listener.
 */
package app.ads;

import app.ads.onlineconfig.ntp.NtpResultListener;

import app.utils.TaskExecutor;

class NtpCheckTask implements Runnable {
    final AdManager manager;
    final NtpResultListener listener;
    /**
     * Hour, minute and second go to syncCheckIsReachNtpTime exactly as given; no range check is
     * done here.
     */
    final int hour;
    final int minute;
    final int second;

    NtpCheckTask(AdManager manager, int hour, int minute, int second, NtpResultListener listener) {
        this.manager = manager;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean reachNtpTime = manager.syncCheckIsReachNtpTime(hour, minute, second);
        TaskExecutor.instance().post(new NtpCheckDelivery(this, reachNtpTime));
    }
}
