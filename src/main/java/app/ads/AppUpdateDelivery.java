/*
 * Second step of the update check: holds the info that AppUpdateCheckTask computed and passes it,
 * unchanged, to that task's callback when run.
 */
package app.ads;

import app.ads.update.AppUpdateInfo;

class AppUpdateDelivery implements Runnable {
    final AppUpdateCheckTask task;
    final AppUpdateInfo info;

    AppUpdateDelivery(AppUpdateCheckTask task, AppUpdateInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        task.callBack.onCheckAppUpdateFinish(info);
    }
}
