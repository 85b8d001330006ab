/*
 * Runs a synchronous app-update check through AdManager on whatever thread executes this Runnable.
 * It then posts the result to TaskExecutor wrapped in an AppUpdateDelivery, which hands it to the
 * callback.
 */
package app.ads;

import app.ads.update.AppUpdateInfo;
import app.ads.update.CheckAppUpdateCallBack;

import app.utils.TaskExecutor;

class AppUpdateCheckTask implements Runnable {
    final AdManager manager;
    final CheckAppUpdateCallBack callBack;

    AppUpdateCheckTask(AdManager manager, CheckAppUpdateCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        AppUpdateInfo info = manager.syncCheckAppUpdate();
        // The whole task is passed along so the delivery can reach this task's callBack field.
        TaskExecutor.instance().post(new AppUpdateDelivery(this, info));
    }
}
